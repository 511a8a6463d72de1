/*
 * Holds typed references to the views of the personal_info layout, so callers reach them without
 * findViewById. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up all thirty-one required children in a fixed order and returns a binding only when every one
 * is present; otherwise it throws, naming the first missing id. The instance keeps no state
 * besides these final references.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.youth.banner.Banner;

/**
 * Binding for a user's profile screen: banner, profile facts, album, gifts and the call bar.
 */
public final class PersonalInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; bind casts the root to that type, so a layout with another root class fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like giftRecyclerView and indicatorRecyclerView, this list is only looked up here; no adapter
   * or layout manager is set on it, so the caller must attach both before it shows anything.
   */
  @NonNull
  public final RecyclerView albumRecyclerView;

  /**
   * A Banner from the com.youth.banner library, found under the id banner like any other child;
   * the binding configures nothing on it.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final RecyclerView indicatorRecyclerView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVideoCall;

  /**
   * Typed as plain View, as are view2 and view4, so only View members are reachable without a
   * cast.
   */
  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvMomentsMore;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvRelationshipStatus;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  private PersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecyclerView,
      @NonNull Banner banner,
      @NonNull LinearLayout bottomView,
      @NonNull LinearLayout btnCall,
      @NonNull RecyclerView giftRecyclerView,
      @NonNull RecyclerView indicatorRecyclerView,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivChat,
      @NonNull ImageView ivCity,
      @NonNull ImageView ivFollow,
      @NonNull ImageView ivMore,
      @NonNull ImageView ivVideoCall,
      @NonNull View onlineView,
      @NonNull TextView tvAge,
      @NonNull TextView tvCallPrice,
      @NonNull TextView tvCity,
      @NonNull TextView tvFansNum,
      @NonNull TextView tvGender,
      @NonNull TextView tvHeight,
      @NonNull TextView tvInterest,
      @NonNull TextView tvMomentsMore,
      @NonNull TextView tvNickName,
      @NonNull TextView tvOccupation,
      @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvRelationshipStatus,
      @NonNull TextView tvUserDesc,
      @NonNull TextView tvUserId,
      @NonNull TextView tvWeight,
      @NonNull View view2,
      @NonNull View view4) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.banner = banner;
    this.bottomView = bottomView;
    this.btnCall = btnCall;
    this.giftRecyclerView = giftRecyclerView;
    this.indicatorRecyclerView = indicatorRecyclerView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivCity = ivCity;
    this.ivFollow = ivFollow;
    this.ivMore = ivMore;
    this.ivVideoCall = ivVideoCall;
    this.onlineView = onlineView;
    this.tvAge = tvAge;
    this.tvCallPrice = tvCallPrice;
    this.tvCity = tvCity;
    this.tvFansNum = tvFansNum;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvInterest = tvInterest;
    this.tvMomentsMore = tvMomentsMore;
    this.tvNickName = tvNickName;
    this.tvOccupation = tvOccupation;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvRelationshipStatus = tvRelationshipStatus;
    this.tvUserDesc = tvUserDesc;
    this.tvUserId = tvUserId;
    this.tvWeight = tvWeight;
    this.view2 = view2;
    this.view4 = view4;
  }

  /**
   * Returns the same root that was passed to bind, not a parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no LayoutParams are built from the root's layout_ attributes in the XML,
   * and the view is left unattached.
   */
  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build the root's LayoutParams during inflation;
   * attaching is done here by addView rather than by the inflater, and bind receives the inflated
   * root, never the parent.
   */
  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the personal_info children, not only one from inflate; a
   * root that lacks a required child makes this throw instead of returning a partial binding.
   */
  @NonNull
  public static PersonalInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each step stores the id before the lookup, so when a break leaves the block, id still holds
    // the one that failed. Lookups run in the constructor's argument order and stop at the first
    // miss: if both tv_age and tv_city are absent, only tv_age is reported.
    missingId: {
      id = R.id.album_recycler_view;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null for a root that is not a ViewGroup, so such a root always fails at this first
      // step.
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_call;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.gift_recycler_view;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.indicator_recycler_view;
      RecyclerView indicatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_city;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.online_view;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.tv_age;
      // The found view is cast to TextView at this assignment, so an id that names another widget
      // class throws ClassCastException here rather than breaking out.
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_call_price;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_interest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tv_moments_more;
      TextView tvMomentsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentsMore == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_occupation;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_relationship_status;
      TextView tvRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_desc;
      TextView tvUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the cast of rootView to
      // ConstraintLayout happens here, after the child checks, so a wrong root class is reported
      // only once every child is found.
      return new PersonalInfoBinding((ConstraintLayout) rootView, albumRecyclerView, banner, bottomView, btnCall, giftRecyclerView, indicatorRecyclerView, ivAvatar, ivBack, ivChat, ivCity, ivFollow, ivMore, ivVideoCall, onlineView, tvAge, tvCallPrice, tvCity, tvFansNum, tvGender, tvHeight, tvInterest, tvMomentsMore, tvNickName, tvOccupation, tvOnlineStatus, tvRelationshipStatus, tvUserDesc, tvUserId, tvWeight, view2, view4);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name appended; when inflate attached the root
    // before calling bind, the root stays in that parent even though this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

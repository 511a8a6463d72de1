/*
 * Gives callers typed, final references to the root ConstraintLayout of the personal_info_u_i
 * layout and to 49 views inside it, so none of them has to be found by id again. Control runs one
 * way: either inflate overload builds the view tree and passes its root to bind. bind looks up
 * every child id in a fixed order and calls the private constructor only when all of them are
 * present. The first absent id stops the lookups and is reported by name in a
 * NullPointerException, so no instance with a null field can exist. After construction an instance
 * holds nothing but these references and never changes them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

/**
 * View binding for layout personal_info_u_i.xml: typed handles to the views its callers use.
 */
public final class PersonalInfoUIBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the view given to bind, cast to
   * ConstraintLayout, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class sets no adapter on albumRecyclerView, giftRecyclerView, indicatorRecyclerView or
   * rvPrivatePicture; the code using the binding has to attach one before any of these lists shows
   * items.
   */
  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final Banner banner;

  /**
   * Like btnCall, cardplay, loadview, videoCall, videoCover, view2, view4 and vipGuide, this
   * handle is typed only as View. Type-specific methods need a cast by the caller, and a wrong
   * cast fails only at run time.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final View btnCall;

  @NonNull
  public final View cardplay;

  /**
   * clCoinSeller and clPrivatePicture are containers; setting one to GONE or INVISIBLE hides
   * everything inside it, whatever visibility its children have.
   */
  @NonNull
  public final ConstraintLayout clCoinSeller;

  @NonNull
  public final ConstraintLayout clPrivatePicture;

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
  public final ImageView ivCoinSellerAccessory;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final ImageView ivVip1;

  @NonNull
  public final ImageView ivVip2;

  @NonNull
  public final ImageView ivVipAnim;

  @NonNull
  public final ImageView ivVipAnimVip;

  @NonNull
  public final View loadview;

  /**
   * A media3 PlayerView; it shows no media until a player is set on it, and this class sets none.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvPrivatePicture;

  @NonNull
  public final TextView tvAge2;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvCharmLevel;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGender2;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvLocation2;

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
  public final TextView tvVipCallPrice;

  @NonNull
  public final TextView tvWealth;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final View videoCall;

  @NonNull
  public final SVGAImageView videoCallSvga;

  @NonNull
  public final View videoCover;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  @NonNull
  public final View vipGuide;

  /**
   * Private, so bind is the only way to get an instance. It copies each argument into the field of
   * the same name. Parameter order must match the argument order at the return in bind, so adding
   * a view means a new field, a new parameter here and a new lookup in bind, each kept in step.
   */
  private PersonalInfoUIBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView albumRecyclerView, @NonNull Banner banner, @NonNull View bottomView, @NonNull View btnCall, @NonNull View cardplay, @NonNull ConstraintLayout clCoinSeller, @NonNull ConstraintLayout clPrivatePicture, @NonNull RecyclerView giftRecyclerView, @NonNull RecyclerView indicatorRecyclerView, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivChat, @NonNull ImageView ivCity, @NonNull ImageView ivCoinSellerAccessory, @NonNull ImageView ivFollow, @NonNull ImageView ivMore, @NonNull ImageView ivOnlineStatus, @NonNull ImageView ivVideoCall, @NonNull ImageView ivVip1, @NonNull ImageView ivVip2, @NonNull ImageView ivVipAnim, @NonNull ImageView ivVipAnimVip, @NonNull View loadview, @NonNull PlayerView playerView, @NonNull RecyclerView rvPrivatePicture, @NonNull TextView tvAge2, @NonNull TextView tvCallPrice, @NonNull TextView tvCharmLevel, @NonNull TextView tvFansNum, @NonNull TextView tvGender2, @NonNull TextView tvHeight, @NonNull TextView tvInterest, @NonNull TextView tvLocation2, @NonNull TextView tvMomentsMore, @NonNull TextView tvNickName, @NonNull TextView tvOccupation, @NonNull TextView tvOnlineStatus, @NonNull TextView tvRelationshipStatus, @NonNull TextView tvUserDesc, @NonNull TextView tvUserId, @NonNull TextView tvVipCallPrice, @NonNull TextView tvWealth, @NonNull TextView tvWeight, @NonNull View videoCall, @NonNull SVGAImageView videoCallSvga, @NonNull View videoCover, @NonNull View view2, @NonNull View view4, @NonNull View vipGuide) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.banner = banner;
    this.bottomView = bottomView;
    this.btnCall = btnCall;
    this.cardplay = cardplay;
    this.clCoinSeller = clCoinSeller;
    this.clPrivatePicture = clPrivatePicture;
    this.giftRecyclerView = giftRecyclerView;
    this.indicatorRecyclerView = indicatorRecyclerView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivCity = ivCity;
    this.ivCoinSellerAccessory = ivCoinSellerAccessory;
    this.ivFollow = ivFollow;
    this.ivMore = ivMore;
    this.ivOnlineStatus = ivOnlineStatus;
    this.ivVideoCall = ivVideoCall;
    this.ivVip1 = ivVip1;
    this.ivVip2 = ivVip2;
    this.ivVipAnim = ivVipAnim;
    this.ivVipAnimVip = ivVipAnimVip;
    this.loadview = loadview;
    this.playerView = playerView;
    this.rvPrivatePicture = rvPrivatePicture;
    this.tvAge2 = tvAge2;
    this.tvCallPrice = tvCallPrice;
    this.tvCharmLevel = tvCharmLevel;
    this.tvFansNum = tvFansNum;
    this.tvGender2 = tvGender2;
    this.tvHeight = tvHeight;
    this.tvInterest = tvInterest;
    this.tvLocation2 = tvLocation2;
    this.tvMomentsMore = tvMomentsMore;
    this.tvNickName = tvNickName;
    this.tvOccupation = tvOccupation;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvRelationshipStatus = tvRelationshipStatus;
    this.tvUserDesc = tvUserDesc;
    this.tvUserId = tvUserId;
    this.tvVipCallPrice = tvVipCallPrice;
    this.tvWealth = tvWealth;
    this.tvWeight = tvWeight;
    this.videoCall = videoCall;
    this.videoCallSvga = videoCallSvga;
    this.videoCover = videoCover;
    this.view2 = view2;
    this.view4 = view4;
    this.vipGuide = vipGuide;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * ConstraintLayout methods without a cast; it returns the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching. Without a parent the
   * inflater cannot turn the root's layout_ attributes into layout params, so the root gets them
   * only from whatever container it is later added to.
   */
  @NonNull
  public static PersonalInfoUIBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; any missing-view NullPointerException from bind
   * comes out of this method too.
   */
  @NonNull
  public static PersonalInfoUIBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params of the
    // parent's type. Attaching stays false here and is done below, because an inflate call that
    // attaches returns the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.personal_info_u_i, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView, so attaching
    // needs a real parent. The add happens before bind, so if bind then throws, the root is left
    // inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere as well as on the one from inflate. Each child is searched
   * for once here; later use goes through the fields with no further searching.
   */
  @NonNull
  public static PersonalInfoUIBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, since each step assigns it before searching;
    // after a break it names exactly the view that was not found.
    int id;
    // The labeled block acts as a jump target: every failed lookup breaks out to the shared error
    // code after it, and full success returns from inside, so that code runs only on failure.
    // Lookups go in a fixed order and the first miss wins. If iv_back and tv_user_id were both
    // absent, only iv_back would be reported, since tv_user_id is never searched.
    missingId: {
      id = R.id.album_recycler_view;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is assigned to the declared type with no check of its own. A view of another class
      // under this id fails with a ClassCastException at this assignment instead of the
      // missing-view error.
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
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_call;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.cardplay;
      View cardplay = ViewBindings.findChildViewById(rootView, id);
      if (cardplay == null) {
        break missingId;
      }

      id = R.id.cl_coin_seller;
      ConstraintLayout clCoinSeller = ViewBindings.findChildViewById(rootView, id);
      if (clCoinSeller == null) {
        break missingId;
      }

      id = R.id.cl_private_picture;
      ConstraintLayout clPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (clPrivatePicture == null) {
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

      id = R.id.iv_coin_seller_accessory;
      ImageView ivCoinSellerAccessory = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinSellerAccessory == null) {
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

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.iv_vip1;
      ImageView ivVip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip1 == null) {
        break missingId;
      }

      id = R.id.iv_vip2;
      ImageView ivVip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip2 == null) {
        break missingId;
      }

      id = R.id.iv_vip_anim;
      ImageView ivVipAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAnim == null) {
        break missingId;
      }

      id = R.id.iv_vip_anim_vip;
      ImageView ivVipAnimVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAnimVip == null) {
        break missingId;
      }

      id = R.id.loadview;
      View loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_private_picture;
      RecyclerView rvPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivatePicture == null) {
        break missingId;
      }

      id = R.id.tv_age2;
      TextView tvAge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge2 == null) {
        break missingId;
      }

      id = R.id.tv_call_price;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tv_charm_level;
      TextView tvCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCharmLevel == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_gender2;
      TextView tvGender2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGender2 == null) {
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

      id = R.id.tv_location2;
      TextView tvLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation2 == null) {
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

      id = R.id.tv_vip_call_price;
      TextView tvVipCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCallPrice == null) {
        break missingId;
      }

      id = R.id.tv_wealth;
      TextView tvWealth = ViewBindings.findChildViewById(rootView, id);
      if (tvWealth == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.video_call;
      View videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.video_call_svga;
      SVGAImageView videoCallSvga = ViewBindings.findChildViewById(rootView, id);
      if (videoCallSvga == null) {
        break missingId;
      }

      id = R.id.video_cover;
      View videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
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

      id = R.id.vip_guide;
      View vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }

      // Reached only when all 49 lookups succeeded. The root is cast last, so a root that is not a
      // ConstraintLayout is reported only for a layout that has every child. Arguments follow the
      // constructor's parameter order; swapping two of one type, such as two TextViews, would
      // still compile and bind the wrong views.
      return new PersonalInfoUIBinding((ConstraintLayout) rootView, albumRecyclerView, banner, bottomView, btnCall, cardplay, clCoinSeller, clPrivatePicture, giftRecyclerView, indicatorRecyclerView, ivAvatar, ivBack, ivChat, ivCity, ivCoinSellerAccessory, ivFollow, ivMore, ivOnlineStatus, ivVideoCall, ivVip1, ivVip2, ivVipAnim, ivVipAnimVip, loadview, playerView, rvPrivatePicture, tvAge2, tvCallPrice, tvCharmLevel, tvFansNum, tvGender2, tvHeight, tvInterest, tvLocation2, tvMomentsMore, tvNickName, tvOccupation, tvOnlineStatus, tvRelationshipStatus, tvUserDesc, tvUserId, tvVipCallPrice, tvWealth, tvWeight, videoCall, videoCallSvga, videoCover, view2, view4, vipGuide);
    }
    // Reached only through a break. getResourceName turns the int id back into its full name, of
    // the form package:id/entry, so when the last lookup fails the message ends in id/vip_guide
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and of both inflate overloads are not forced to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

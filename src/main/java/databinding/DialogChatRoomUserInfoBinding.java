/*
 * Binds the dialog_chat_room_user_info layout. inflate turns it into a ConstraintLayout tree, and
 * bind resolves twenty required views, among them five gift image slots ivGift1 to ivGift5, and
 * passes them to the private constructor. Lookups follow declaration order, and the first missing
 * ID aborts with a NullPointerException naming that ID, so callers never see a partly filled
 * binding. Views are only located here; nothing in this class sets text, images or listeners.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout dialog_chat_room_user_info.xml: typed handles to the views its callers use.
 */
public final class DialogChatRoomUserInfoBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot hands out this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnChat;

  @NonNull
  public final View btnFollow;

  @NonNull
  public final View btnGift;

  @NonNull
  public final View btnRemind;

  @NonNull
  public final View giftContainerView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCity;

  /**
   * ivGift1 through ivGift5 are five separate required fields, not a list. bind demands all five,
   * so a layout with only three slots fails at iv_gift4.
   */
  @NonNull
  public final ImageView ivGift1;

  @NonNull
  public final ImageView ivGift2;

  @NonNull
  public final ImageView ivGift3;

  @NonNull
  public final ImageView ivGift4;

  @NonNull
  public final ImageView ivGift5;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed ImageView even though its name starts with tv, so callers must treat it as an image, not
   * as text.
   */
  @NonNull
  public final ImageView tvGender;

  @NonNull
  public final TextView tvGiftNum;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserId;

  /**
   * Twenty-one parameters, several of them sharing the View, ImageView or TextView type. A swapped
   * argument in bind's call would compile and silently bind the wrong view, so keep both lists
   * aligned.
   */
  private DialogChatRoomUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View btnChat, @NonNull View btnFollow, @NonNull View btnGift, @NonNull View btnRemind, @NonNull View giftContainerView, @NonNull ImageView ivAvatar, @NonNull ImageView ivCity, @NonNull ImageView ivGift1, @NonNull ImageView ivGift2, @NonNull ImageView ivGift3, @NonNull ImageView ivGift4, @NonNull ImageView ivGift5, @NonNull ImageView ivMenu, @NonNull ImageView ivReport, @NonNull TextView tvAge, @NonNull TextView tvDesc, @NonNull ImageView tvGender, @NonNull TextView tvGiftNum, @NonNull TextView tvNickName, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.btnGift = btnGift;
    this.btnRemind = btnRemind;
    this.giftContainerView = giftContainerView;
    this.ivAvatar = ivAvatar;
    this.ivCity = ivCity;
    this.ivGift1 = ivGift1;
    this.ivGift2 = ivGift2;
    this.ivGift3 = ivGift3;
    this.ivGift4 = ivGift4;
    this.ivGift5 = ivGift5;
    this.ivMenu = ivMenu;
    this.ivReport = ivReport;
    this.tvAge = tvAge;
    this.tvDesc = tvDesc;
    this.tvGender = tvGender;
    this.tvGiftNum = tvGiftNum;
    this.tvNickName = tvNickName;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root's layout_ attributes wait until the caller adds the root
   * to a parent.
   */
  @NonNull
  public static DialogChatRoomUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, supplies layout params only. Attaching is the separate step below, which
    // throws NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.dialog_chat_room_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that failed. Finishing the block
    // without a break is the only way to reach the constructor.
    missingId: {
      id = R.id.btn_chat;
      View btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      View btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      View btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_remind;
      View btnRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.gift_container_view;
      View giftContainerView = ViewBindings.findChildViewById(rootView, id);
      if (giftContainerView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_city;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_gift1;
      ImageView ivGift1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift1 == null) {
        break missingId;
      }

      id = R.id.iv_gift2;
      ImageView ivGift2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift2 == null) {
        break missingId;
      }

      id = R.id.iv_gift3;
      ImageView ivGift3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift3 == null) {
        break missingId;
      }

      id = R.id.iv_gift4;
      ImageView ivGift4 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift4 == null) {
        break missingId;
      }

      id = R.id.iv_gift5;
      ImageView ivGift5 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift5 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      // The ImageView type here means a tv_gender that is not an ImageView throws
      // ClassCastException at the assignment, before the null test runs.
      ImageView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all twenty lookups pass, so a wrong root type
      // shows up as ClassCastException rather than as a missing-view error.
      return new DialogChatRoomUserInfoBinding((ConstraintLayout) rootView, btnChat, btnFollow, btnGift, btnRemind, giftContainerView, ivAvatar, ivCity, ivGift1, ivGift2, ivGift3, ivGift4, ivGift5, ivMenu, ivReport, tvAge, tvDesc, tvGender, tvGiftNum, tvNickName, tvUserId);
    }
    // getResourceName gives the package:type/entry form of the failed ID, for example ending in
    // id/tv_user_id when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

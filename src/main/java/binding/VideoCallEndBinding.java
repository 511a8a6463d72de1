/*
 * Holds the nine views of the video_call_end layout. inflate builds the layout and hands its root
 * to bind. bind looks the children up in field order and returns them with the root, or throws
 * naming the first one absent, so a screen can then fill every field without null checks.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * Binding for the call-ended screen: the other user, the call length, report link and VIP offer.
 */
public final class VideoCallEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipCover;

  /**
   * btnConfirm is a TextView, not a Button, so any TextView subclass under btn_confirm binds.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A TextView: the call length is set as text, with formatting left to the caller.
   */
  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvVipContent;

  /**
   * A LinearLayout. A layout that swaps view_call_coupon to another ViewGroup type breaks bind
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout viewCallCoupon;

  /**
   * vipView is a nested ConstraintLayout. Whether or not bgVipCover and tvVipContent sit inside
   * it, bind finds them from the root by id.
   */
  @NonNull
  public final ConstraintLayout vipView;

  /**
   * Parameters follow field order; bind's single call must pass them in the same order.
   */
  private VideoCallEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgVipCover,
      @NonNull TextView btnConfirm,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvDuration,
      @NonNull TextView tvNickname,
      @NonNull TextView tvReport,
      @NonNull TextView tvVipContent,
      @NonNull LinearLayout viewCallCoupon,
      @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.bgVipCover = bgVipCover;
    this.btnConfirm = btnConfirm;
    this.ivAvatar = ivAvatar;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvReport = tvReport;
    this.tvVipContent = tvVipContent;
    this.viewCallCoupon = viewCallCoupon;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent adds the root below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_call_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallEndBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is updated before each lookup. With the first five views found and tv_report absent, the
    // break leaves id at tv_report and the message ends in id/tv_report. tv_vip_content,
    // view_call_coupon and vip_view are not searched.
    missingId: {
      id = R.id.bg_vip_cover;
      ImageView bgVipCover = ViewBindings.findChildViewById(rootView, id);
      if (bgVipCover == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_vip_content;
      TextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.view_call_coupon;
      LinearLayout viewCallCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewCallCoupon == null) {
        break missingId;
      }

      id = R.id.vip_view;
      ConstraintLayout vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Even with all nine found, a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new VideoCallEndBinding((ConstraintLayout) rootView, bgVipCover, btnConfirm, ivAvatar, tvDuration, tvNickname, tvReport, tvVipContent, viewCallCoupon, vipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

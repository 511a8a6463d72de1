/*
 * Binds a layout containing cover and avatar images, four TextViews, a LinearLayout and an inner
 * ConstraintLayout, each kept as a final field. Both inflate overloads route through bind, which
 * looks up nine children by id in a fixed order and returns a binding only when all are present.
 * The first absent child aborts with a NullPointerException that carries its resource name.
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

import app.alsavik.alsavik.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipDialogBinding implements ViewBinding {
  /**
   * The root view passed to bind; vipView below is a separate descendant found by id, not this
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipCover;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVipContent;

  @NonNull
  public final LinearLayout viewCallCoupon;

  @NonNull
  public final ConstraintLayout vipView;

  private VipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipCover,
      @NonNull TextView btnConfirm, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull TextView tvDuration, @NonNull TextView tvNickname, @NonNull TextView tvVipContent,
      @NonNull LinearLayout viewCallCoupon, @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.bgVipCover = bgVipCover;
    this.btnConfirm = btnConfirm;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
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
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only borrows its layout params; the addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a27, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Setting id before every lookup means a break reports the right view: if R.id.f4 is absent,
    // id already holds R.id.f4 and the later lookups never run.
    missingId: {
      id = R.id.d8;
      ImageView bgVipCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgVipCover == null) {
        break missingId;
      }

      id = R.id.f4;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The same id name is used for the avatar in ProfileEditBinding; findChildViewById searches
      // only under this root, so the two layouts do not interfere.
      id = R.id.qr;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.a_a;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a99;
      TextView tvVipContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.azw;
      // Requires a LinearLayout or subclass under this id, otherwise the cast throws
      // ClassCastException instead of the missing-view error.
      LinearLayout viewCallCoupon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCallCoupon == null) {
        break missingId;
      }

      id = R.id.b0d;
      ConstraintLayout vipView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine children are found, so a
      // wrong root type surfaces late.
      return new VipDialogBinding((ConstraintLayout) rootView, bgVipCover, btnConfirm, ivAvatar,
          ivCover, tvDuration, tvNickname, tvVipContent, viewCallCoupon, vipView);
    }
    // Reached only by break; the resource name gives package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

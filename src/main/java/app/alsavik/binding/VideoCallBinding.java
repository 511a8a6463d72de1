/*
 * Binds layout a26 to fourteen typed views: two FrameLayouts, four ImageViews, a
 * JzvdCustomStdTikTok, two inner ConstraintLayouts and five TextViews, with no nested binding.
 * inflate creates the tree and passes its root to bind, which looks the children up one by one in
 * field order. The first missing child ends bind with a NullPointerException naming its id; if all
 * are found they are stored in final fields of a new instance whose root is the layout's
 * ConstraintLayout.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavik.app.mvp.view.JzvdCustomStdTikTok;

public final class VideoCallBinding implements ViewBinding {
  /**
   * The top of the a26 tree as passed to bind and cast there; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAccept;

  @NonNull
  public final FrameLayout btnRefuse;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final JzvdCustomStdTikTok jsttVideoCall;

  @NonNull
  public final ConstraintLayout priceFreeTipView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvFreeNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceFreeTip;

  /**
   * An inner ConstraintLayout with id az2, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout userView;

  /**
   * Private; bind calls it only after all fourteen lookups have returned views, so no field is
   * ever null.
   */
  private VideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull FrameLayout btnRefuse, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivPrice, @NonNull ImageView ivRegion,
      @NonNull JzvdCustomStdTikTok jsttVideoCall, @NonNull ConstraintLayout priceFreeTipView,
      @NonNull TextView tvCallStatus, @NonNull TextView tvFreeNum, @NonNull TextView tvNickname,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceFreeTip,
      @NonNull ConstraintLayout userView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.jsttVideoCall = jsttVideoCall;
    this.priceFreeTipView = priceFreeTipView;
    this.tvCallStatus = tvCallStatus;
    this.tvFreeNum = tvFreeNum;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvPriceFreeTip = tvPriceFreeTip;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a26, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so the break reports the view that was missing; if
      // f0 is absent, the exception names f0 and none of the other thirteen lookups run.
      id = R.id.f0;
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.fb;
      FrameLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.rl;
      // JzvdCustomStdTikTok is looked up like the platform widgets; the generic call casts the rl
      // view to that type, so a view of another class fails with a ClassCastException rather than
      // the missing-view error.
      JzvdCustomStdTikTok jsttVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (jsttVideoCall == null) {
        break missingId;
      }

      id = R.id.x0;
      // priceFreeTipView is a ConstraintLayout child found by id x0; it is a separate view from
      // the root.
      ConstraintLayout priceFreeTipView = ViewBindings.findChildViewById(rootView, id);
      if (priceFreeTipView == null) {
        break missingId;
      }

      id = R.id.a_1;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.a60;
      TextView tvFreeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNum == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The lookups are independent; one that returns null stops the rest, so a missing a_w leaves
      // tvPriceFreeTip and userView unchecked.
      id = R.id.a_w;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a_x;
      TextView tvPriceFreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFreeTip == null) {
        break missingId;
      }

      id = R.id.az2;
      // The last lookup; once it succeeds the block returns, so the error path below is never
      // reached on success.
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Casts the a26 root to ConstraintLayout; any other root type throws a ClassCastException
      // here after every child was found.
      return new VideoCallBinding((ConstraintLayout) rootView, btnAccept, btnRefuse, ivAvatar,
          ivCover, ivPrice, ivRegion, jsttVideoCall, priceFreeTipView, tvCallStatus, tvFreeNum,
          tvNickname, tvPrice, tvPriceFreeTip, userView);
    }
    // getResourceName turns the id left by the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

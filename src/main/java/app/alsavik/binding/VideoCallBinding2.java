/*
 * Wraps the view tree inflated from R.layout.a2g and exposes its ConstraintLayout root and eleven
 * children as final fields. One of those children is a JzvdCustomStdTikTok found under R.id.rl.
 * The inflate overloads send the inflated root to bind, which resolves each child by id in
 * declaration order. bind builds the binding only when all eleven are found and throws on the
 * first missing one. Nine of its ids are the same R.id fields CallInviteBinding reads from
 * R.layout.a2h.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.mvp.view.JzvdCustomStdTikTok;

public final class VideoCallBinding2 implements ViewBinding {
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

  /**
   * Typed as JzvdCustomStdTikTok, so the view under R.id.rl must be of that class, or bind fails
   * with ClassCastException at the lookup.
   */
  @NonNull
  public final JzvdCustomStdTikTok jsttVideoCall;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ConstraintLayout userView;

  /**
   * bind must keep this argument order. ivAvatar, ivCover, ivPrice and ivRegion share the
   * ImageView type, and tvCallStatus, tvNickname and tvPrice share TextView, so a swap would
   * compile and misassign fields.
   */
  private VideoCallBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull FrameLayout btnRefuse, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivPrice, @NonNull ImageView ivRegion,
      @NonNull JzvdCustomStdTikTok jsttVideoCall, @NonNull TextView tvCallStatus,
      @NonNull TextView tvNickname, @NonNull TextView tvPrice,
      @NonNull ConstraintLayout userView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.jsttVideoCall = jsttVideoCall;
    this.tvCallStatus = tvCallStatus;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's own root, which is what bind
    // inspects.
    View root = inflater.inflate(R.layout.a2g, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; with attachToParent true and a null parent, this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out immediately, leaving id at the view that failed; for example, a
    // missing userView leaves id equal to R.id.az2. Views after it in this order are never looked
    // up.
    missingId: {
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
      JzvdCustomStdTikTok jsttVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (jsttVideoCall == null) {
        break missingId;
      }

      id = R.id.a_1;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a_w;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.az2;
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // The unchecked cast requires rootView itself to be a ConstraintLayout; any other class
      // throws ClassCastException here.
      return new VideoCallBinding2((ConstraintLayout) rootView, btnAccept, btnRefuse, ivAvatar,
          ivCover, ivPrice, ivRegion, jsttVideoCall, tvCallStatus, tvNickname, tvPrice, userView);
    }
    // Reached only through a break; getResourceName converts the remaining id into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

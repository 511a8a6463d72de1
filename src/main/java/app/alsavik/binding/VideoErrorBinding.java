/*
 * Gathers eight views and a nested SimpleTitleBarBinding from a layout rooted in a
 * ConstraintLayout. The views are a button, an image button, three images, a RoundRelativeLayout
 * and two text views. Both inflate overloads feed the inflated root into bind, which callers may
 * also use on an existing tree. bind looks up the nine ids in declaration order. The ninth is an
 * included view, which it wraps in SimpleTitleBarBinding. A holder is built only when every lookup
 * succeeds, and otherwise bind throws naming the first id not found.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.common.view.RoundRelativeLayout;

public final class VideoErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton iBtnVideoError;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoTipsError;

  @NonNull
  public final RoundRelativeLayout rrlVideo;

  @NonNull
  public final TextView tvVideoFail;

  @NonNull
  public final TextView tvVideoTipsError;

  /**
   * This field holds a binding for the included title bar rather than the raw View.
   */
  @NonNull
  public final SimpleTitleBarBinding viewTitleBar;

  /**
   * The constructor is private, so the only way to get an instance is through bind with all nine
   * parts resolved.
   */
  private VideoErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageButton iBtnVideoError, @NonNull ImageView ivVideoBg,
      @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVideoTipsError,
      @NonNull RoundRelativeLayout rrlVideo, @NonNull TextView tvVideoFail,
      @NonNull TextView tvVideoTipsError, @NonNull SimpleTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnVideoError = iBtnVideoError;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoTipsError = ivVideoTipsError;
    this.rrlVideo = rrlVideo;
    this.tvVideoFail = tvVideoFail;
    this.tvVideoTipsError = tvVideoTipsError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so parent's LayoutParams apply. addView runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoErrorBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, this first lookup already returns null, so the error names
      // this id rather than failing on the root cast.
      id = R.id.e1;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, R.id.e1);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.mv;
      ImageButton iBtnVideoError = ViewBindings.findChildViewById(rootView, R.id.mv);
      if (iBtnVideoError == null) {
        break missingId;
      }

      id = R.id.qj;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, R.id.qj);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.qm;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, R.id.qm);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.qn;
      ImageView ivVideoTipsError = ViewBindings.findChildViewById(rootView, R.id.qn);
      if (ivVideoTipsError == null) {
        break missingId;
      }

      id = R.id.z_;
      // RoundRelativeLayout is enforced by the cast at assignment. A view with this id of another
      // type throws ClassCastException, not the missing-view error.
      RoundRelativeLayout rrlVideo = ViewBindings.findChildViewById(rootView, R.id.z_);
      if (rrlVideo == null) {
        break missingId;
      }

      id = R.id.a96;
      TextView tvVideoFail = ViewBindings.findChildViewById(rootView, R.id.a96);
      if (tvVideoFail == null) {
        break missingId;
      }

      id = R.id.a97;
      TextView tvVideoTipsError = ViewBindings.findChildViewById(rootView, R.id.a97);
      if (tvVideoTipsError == null) {
        break missingId;
      }

      // RecyclerTitleBinding and WebBinding look up the same id, but here, as in WebBinding, it is
      // bound with SimpleTitleBarBinding, while RecyclerTitleBinding uses TitleBarBinding.
      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b07);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Any failure inside SimpleTitleBarBinding.bind propagates from this method unchanged.
      SimpleTitleBarBinding binding_viewTitleBar = SimpleTitleBarBinding.bind(viewTitleBar);

      return new VideoErrorBinding((ConstraintLayout) rootView, btnConfirm, iBtnVideoError,
          ivVideoBg, ivVideoPlay, ivVideoTipsError, rrlVideo, tvVideoFail, tvVideoTipsError,
          binding_viewTitleBar);
    }
    // Only the first missing id reaches this message, because the break skips all later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

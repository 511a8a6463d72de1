/*
 * Binds a layout with three required children found by id, plus the root itself, which is exposed
 * as viewTitleBar. It can be inflated on its own or applied to an already-inflated child view, as
 * AccountSafetyBinding.bind does. In that case the child is the root and must contain all three.
 */
package app.alsavik.binding;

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

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTitleBack;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * bind always passes the same object as rootView and viewTitleBar.
   */
  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTitleBack,
      @NonNull ImageView ivTitleRight, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout viewTitleBar) {
    this.rootView = rootView;
    this.btnTitleBack = btnTitleBack;
    this.ivTitleRight = ivTitleRight;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the layout root as the returned view; parent, when given, is used for layout
    // parameters and attached to below only on request.
    View root = inflater.inflate(R.layout.a8k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Searches run beneath rootView only, so when this binds a nested view, the ids must be found
    // inside that view and not elsewhere in the outer layout.
    missingId: {
      id = R.id.ff;
      TextView btnTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBack == null) {
        break missingId;
      }

      id = R.id.rk;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.ayl;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Not looked up: the root is taken as the container itself, so this cast decides whether
      // bind succeeds when the root is not a ConstraintLayout.
      ConstraintLayout viewTitleBar = (ConstraintLayout) rootView;

      return new TitleBarBinding((ConstraintLayout) rootView, btnTitleBack, ivTitleRight, tvTitle,
          viewTitleBar);
    }
    // id names the first missing child; with btnTitleBack present and ivTitleRight absent, it is
    // R.id.rk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

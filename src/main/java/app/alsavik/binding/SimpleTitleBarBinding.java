/*
 * Binds a title bar layout: a ConstraintLayout root holding a back image and a title text. bind
 * finds the image first, then the text, and returns both with the root. If either is absent it
 * throws a NullPointerException naming that id, so the back image is the one reported when both
 * are missing.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView flTitleBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the fields are only ever set from views that bind has checked.
   */
  private SimpleTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView flTitleBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTitleBack = flTitleBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. addView below does that, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a4q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTitleBarBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      id = R.id.lq;
      // The cast needs an AppCompatImageView. A different view class under this id throws
      // ClassCastException.
      AppCompatImageView flTitleBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (flTitleBack == null) {
        break missingId;
      }

      id = R.id.a8p;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must itself be a ConstraintLayout.
      return new SimpleTitleBarBinding((ConstraintLayout) rootView, flTitleBack, tvTitle);
    }
    // Names the id left in the variable by the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

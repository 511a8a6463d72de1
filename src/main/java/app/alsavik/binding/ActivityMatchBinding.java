/*
 * Binds R.layout.activity_match. inflate creates the tree and hands its root to bind, which
 * requires one FrameLayout descendant with id lm and wraps root and lm in an immutable binding.
 * bind casts the root to FrameLayout, so it accepts an already inflated tree only if that tree has
 * this shape.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * Binding for the match screen: the container its fragments are shown in.
 */
public final class ActivityMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lm;

  private ActivityMatchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lm) {
    this.rootView = rootView;
    this.lm = lm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, and a given parent only supplies layout
    // params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // If lm is absent, the break skips the return and id still holds R.id.lm for the error
    // message.
    missingId: {
      id = R.id.lm;
      FrameLayout lm = ViewBindings.findChildViewById(rootView, id);
      if (lm == null) {
        break missingId;
      }

      return new ActivityMatchBinding((FrameLayout) rootView, lm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

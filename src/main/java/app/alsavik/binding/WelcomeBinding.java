/*
 * Binds a layout that has a ConstraintLayout root and one required ImageView. inflate creates the
 * layout and passes its root to bind, which checks for that image and throws a
 * NullPointerException naming its id when the image is absent.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class WelcomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivWelcome;

  private WelcomeBinding(ConstraintLayout rootView, ImageView ivWelcome) {
    this.rootView = rootView;
    this.ivWelcome = ivWelcome;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WelcomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.a8_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, any failure names this one image id.
   */
  public static WelcomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.qp;
      ImageView ivWelcome = ViewBindings.findChildViewById(rootView, R.id.qp);
      if (ivWelcome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WelcomeBinding((ConstraintLayout) rootView, ivWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

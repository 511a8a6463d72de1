/*
 * Wraps the inflated private_picture view tree and holds its ViewPager2, vp_private_picture, next
 * to the root. Inflation always ends in bind, and bind is the only way to get an instance, so
 * vpPrivatePicture is never null.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated private_picture layout; every field is non-null once bind
 * returns.
 */
public final class PrivatePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vpPrivatePicture;

  private PrivatePictureBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 vpPrivatePicture) {
    this.rootView = rootView;
    this.vpPrivatePicture = vpPrivatePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivatePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the private_picture root itself, which bind needs. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.private_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static PrivatePictureBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the labeled block has a single exit: a null lookup breaks out with
    // id already set to vp_private_picture.
    missingId: {
      id = R.id.vp_private_picture;
      // The result is cast to ViewPager2 on assignment, so a view of another class with this id
      // throws ClassCastException.
      ViewPager2 vpPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (vpPrivatePicture == null) {
        break missingId;
      }

      return new PrivatePictureBinding((ConstraintLayout) rootView, vpPrivatePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the three child views of indicator_item behind typed final fields. Callers inflate
 * through either overload, which routes the new root into bind, or call bind on a root they
 * already have. bind fails fast: it checks image_view, iv_frame and iv_video_play in that order
 * and throws with the first absent view's resource name. A partially bound holder therefore never
 * exists.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import app.lorletor.alsavik.view.DefaultImageView;

/**
 * Binding for one thumbnail of the banner indicator: picture, selection frame and play mark.
 */
public final class IndicatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a DefaultImageView in the layout. Another view type under image_view makes bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DefaultImageView imageView;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivVideoPlay;

  private IndicatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultImageView imageView,
      @NonNull ImageView ivFrame,
      @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivFrame = ivFrame;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, so the caller sets LayoutParams
    // when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicator_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Attaching is done by hand so that inflate still returns the
      // item root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      DefaultImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      return new IndicatorItemBinding((ConstraintLayout) rootView, imageView, ivFrame, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

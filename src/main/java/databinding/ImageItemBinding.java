/*
 * Inflates image_item and binds its views. bind resolves a DefaultImageView and an ImageView by id
 * beneath a ConstraintLayout root and keeps both in final fields. Lookups stop at the first
 * missing id, which becomes the message of a NullPointerException.
 */
package databinding;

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
 * View binding for layout image_item.xml: typed handles to the views its callers use.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An app-specific view type. It is found with the same generic lookup as the framework views, so
   * no cast is written.
   */
  @NonNull
  public final DefaultImageView defaultImageView;

  @NonNull
  public final ImageView ivVideoPlay;

  private ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultImageView defaultImageView, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.defaultImageView = defaultImageView;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. A requested attach is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump to the error path while keeping the id it tried.
    missingId: {
      // default_image_view is checked first, so it is the one named if both views are absent.
      id = R.id.default_image_view;
      DefaultImageView defaultImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Reached only with both views found. The cast requires the root to be a ConstraintLayout.
      return new ImageItemBinding((ConstraintLayout) rootView, defaultImageView, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

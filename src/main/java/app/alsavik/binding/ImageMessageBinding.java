/*
 * Wraps the layout ar in a holder with typed fields for its image, avatar and time views. inflate
 * builds the tree and hands the root to bind, and bind can also be given a root inflated by other
 * code. The three children are checked in the order image, iv_avatar, tv_time. The first one
 * absent aborts with its resource name.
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
import app.lorletor.alsavik.view.DefaultImageView;

/**
 * Binding for an image message of the AI chat (layout ar, which the adapter inflates).
 */
public final class ImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DefaultImageView, so the view under R.id.image must be that class or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final DefaultImageView image;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTime;

  private ImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultImageView image,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.ivAvatar = ivAvatar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root gets the parent's LayoutParams
    // and the returned view is the item itself, not the parent.
    View root = inflater.inflate(R.layout.ar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      DefaultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a ConstraintLayout for the
      // cast to pass.
      return new ImageMessageBinding((ConstraintLayout) rootView, image, ivAvatar, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

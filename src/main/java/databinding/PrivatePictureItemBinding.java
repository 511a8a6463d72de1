/*
 * Binds the private_picture_item layout: inflate builds the view tree, adds it to a parent when
 * asked, and passes the root to bind, which finds iv_picture and then iv_lock and builds the
 * binding only when both exist.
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

/**
 * Binding for one private picture tile: the picture and the lock mark shown while it is locked.
 */
public final class PrivatePictureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivLock;

  /**
   * Private, so instances come only from bind, which passes two non-null ImageViews and the root
   * cast to ConstraintLayout.
   */
  private PrivatePictureItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPicture, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivatePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, which bind needs;
    // a true attachToParent adds it afterwards.
    View root = inflater.inflate(R.layout.private_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePictureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      return new PrivatePictureItemBinding((ConstraintLayout) rootView, ivPicture, ivLock);
    }
    // Reached only through a break. id then holds the id of iv_picture if that lookup failed,
    // otherwise that of iv_lock, and getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

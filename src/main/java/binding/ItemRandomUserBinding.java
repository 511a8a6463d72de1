/*
 * Holds the views of the item_random_user layout for one list row: a FrameLayout root with a
 * single ImageView child. bind returns them together or throws if the image view is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * Binding for one row of the random-match guide's user list: the user's picture, full row.
 */
public final class ItemRandomUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  private ItemRandomUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRandomUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRandomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_random_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRandomUserBinding bind(@NonNull View rootView) {
    // The layout id is iv_random_avatar while the field is ivAvatar, so the row layout must use
    // iv_random_avatar for bind to succeed.
    int id = R.id.iv_random_avatar;
    ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
    // With one view there is no labelled block. The missing-view exception is thrown directly with
    // the resource name of iv_random_avatar.
    if (ivAvatar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Rows rooted in anything but a FrameLayout fail this cast.
    return new ItemRandomUserBinding((FrameLayout) rootView, ivAvatar);
  }
}

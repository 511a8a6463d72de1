/*
 * Binds a user header layout whose ConstraintLayout root holds an avatar, a second image, a name
 * text and one untyped view. inflate builds the tree and hands it to bind. bind checks the four
 * children in order and throws a NullPointerException naming the first id it cannot find. Callers
 * reach the views through the public fields and the root through getRoot.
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

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvNickName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vHeadMessageActive;

  /**
   * Private, so instances only come from bind, where each argument has been checked for null.
   */
  private UserHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRegion, @NonNull TextView tvNickName,
      @NonNull View vHeadMessageActive) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRegion = ivRegion;
    this.tvNickName = tvNickName;
    this.vHeadMessageActive = vHeadMessageActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens below and throws if attachToParent is
    // true while the parent is null.
    View root = inflater.inflate(R.layout.ao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeadBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      // The same id is used for the avatar in the profile editor binding. Each lookup searches
      // only under its own root, so the two do not interfere.
      id = R.id.oi;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.q2;
      ImageView ivRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.a7_;
      TextView tvNickName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.az8;
      // No cast is applied, so any view type under this id is accepted.
      View vHeadMessageActive = ViewBindings.findChildViewById(rootView, id);
      if (vHeadMessageActive == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when all four
      // children were found.
      return new UserHeadBinding((ConstraintLayout) rootView, ivAvatar, ivRegion, tvNickName,
          vHeadMessageActive);
    }
    // Resolves the failing id into its resource name so the message shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

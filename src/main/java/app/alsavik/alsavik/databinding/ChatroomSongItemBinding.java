/*
 * Wraps one chatroom_song_item view and exposes its name text, singer text and play image. The
 * inflate overloads create the tree and delegate to bind, which also accepts a tree built
 * elsewhere. bind searches for the three children in order and constructs the object only when
 * none is missing. Because bind casts the root, it must be a ConstraintLayout.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated chatroom_song_item layout; every field is non-null once bind
 * returns.
 */
public final class ChatroomSongItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Private, so bind is the only way to obtain an instance, and bind supplies every argument only
   * after a successful lookup.
   */
  private ChatroomSongItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvSinger, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSinger = tvSinger;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root; parent, if given, only shapes
    // LayoutParams before addView attaches it.
    View root = inflater.inflate(R.layout.chatroom_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSongItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null lookup skips the constructor and falls through to the throw, with id
    // left on the failed child.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though every child was found.
      return new ChatroomSongItemBinding((ConstraintLayout) rootView, tvName, tvSinger, ivPlay);
    }
    // Example: if tv_name and tv_singer exist but iv_play does not, id is R.id.iv_play, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

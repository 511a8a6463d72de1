/*
 * Inflates the chat_room_item layout, or wraps an existing root, and exposes a cover ImageView and
 * name, intro and online-count TextViews. Both inflate overloads end in bind, which resolves the
 * four children in order and throws on the first one absent, naming it by resource name. Every
 * binding returned therefore has all fields set.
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
 * Holds the views of one inflated chat_room_item layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the item root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOnlineCount;

  private ChatRoomItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvIntro, @NonNull TextView tvOnlineCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvIntro = tvIntro;
    this.tvOnlineCount = tvOnlineCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.chat_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only below the root, so the root's own ID is never
   * matched.
   */
  @NonNull
  public static ChatRoomItemBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so a break leaves the failing ID here for the message.
    int id;
    // A break exits this block toward the throw; the return at its end is the only success path.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      // All four children are present by this point.
      return new ChatRoomItemBinding((ConstraintLayout) rootView, ivCover, tvName, tvIntro, tvOnlineCount);
    }
    // With tv_intro absent, for example, the message ends in id/tv_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

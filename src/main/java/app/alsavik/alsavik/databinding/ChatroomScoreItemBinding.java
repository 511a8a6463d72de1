/*
 * Wraps one chatroom_score_item view and gives typed access to its rank, avatar, nickname and
 * score views. Either inflate overload creates the tree and hands it to bind, or bind is called
 * directly on a tree that already exists. In both cases all four children must be present, or bind
 * throws before any instance exists. The fields are set once in the private constructor and never
 * change.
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
 * Holds the views of one inflated chatroom_score_item layout; every field is non-null once bind
 * returns.
 */
public final class ChatroomScoreItemBinding implements ViewBinding {
  /**
   * getRoot returns this view; the four public fields are all descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvScore;

  private ChatroomScoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRank, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.tvRank = tvRank;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until a caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that, so the method always
    // returns the item root. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.chatroom_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomScoreItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so a break out of the block leaves id
    // pointing at the first child that was not found; later children are never searched.
    int id;
    missingId: {
      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ChatroomScoreItemBinding((ConstraintLayout) rootView, tvRank, ivAvatar, tvNickName, tvScore);
    }
    // Example: with tv_score absent, the break happens after id = R.id.tv_score, so the exception
    // names tv_score by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

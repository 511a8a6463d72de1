/*
 * Inflates the chat_room_info layout, or wraps an existing root, and exposes nine children: cover
 * and follow images, name, ID and intro texts, two arrow images, a RecyclerView and a submit
 * TextView. Both inflate overloads end in bind, which resolves the nine IDs one after another and
 * stops at the first one that is absent. The private constructor runs only once all nine are
 * found, so the public fields are never null.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated chat_room_info layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires this root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final TextView tvRoomIntro;

  @NonNull
  public final ImageView ivRoomIntroArrow;

  @NonNull
  public final ImageView ivMemberArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnSubmit;

  private ChatRoomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvRoomName, @NonNull TextView tvRoomId, @NonNull ImageView ivFollow, @NonNull TextView tvRoomIntro, @NonNull ImageView ivRoomIntroArrow, @NonNull ImageView ivMemberArrow, @NonNull RecyclerView recyclerView, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvRoomName = tvRoomName;
    this.tvRoomId = tvRoomId;
    this.ivFollow = ivFollow;
    this.tvRoomIntro = tvRoomIntro;
    this.ivRoomIntroArrow = ivRoomIntroArrow;
    this.ivMemberArrow = ivMemberArrow;
    this.recyclerView = recyclerView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent contributes only layout params; attachment is done by hand
    // below.
    View root = inflater.inflate(R.layout.chat_room_info, parent, false);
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
  public static ChatRoomInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; its value when the block is left is the one reported.
    int id;
    // Any break jumps past this block to the throw; only the final return inside builds a binding.
    missingId: {
      // Lookups run in declaration order, so when several children are absent the first in this
      // sequence is the one reported.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.tv_room_intro;
      TextView tvRoomIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomIntro == null) {
        break missingId;
      }

      id = R.id.iv_room_intro_arrow;
      ImageView ivRoomIntroArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIntroArrow == null) {
        break missingId;
      }

      // btn_submit is typed as a TextView here, so its layout view must be a TextView or a
      // subclass, or the assignment throws.
      id = R.id.iv_member_arrow;
      ImageView ivMemberArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberArrow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new ChatRoomInfoBinding((ConstraintLayout) rootView, ivCover, tvRoomName, tvRoomId, ivFollow, tvRoomIntro, ivRoomIntroArrow, ivMemberArrow, recyclerView, btnSubmit);
    }
    // If only iv_member_arrow is absent, for example, the loop stops there with that ID, and the
    // message ends in id/iv_member_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one chat_room_member_request_item row: an avatar ImageView, a nickname TextView and two
 * ImageViews named for agree and reject, all under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind, which fills every field or throws. Code that holds an instance can
 * therefore read each view without null checks. The class holds no data and never writes to the
 * views itself.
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
 * Holds the views of one inflated chat_room_member_request_item layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomMemberRequestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivReject;

  /**
   * Private, so bind is the only path that builds an instance, and it only gets here once every
   * lookup has succeeded.
   */
  private ChatRoomMemberRequestItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView ivAgree, @NonNull ImageView ivReject) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivAgree = ivAgree;
    this.ivReject = ivReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMemberRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMemberRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.chat_room_member_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order avatar, nickname, agree, reject and stops at the first one
   * missing. For example, if both iv_agree and iv_reject were absent, only iv_agree would be
   * named.
   */
  @NonNull
  public static ChatRoomMemberRequestItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      return new ChatRoomMemberRequestItemBinding((ConstraintLayout) rootView, ivAvatar, tvNickName, ivAgree, ivReject);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the chat_room_member_item layout, or wraps an existing root, and exposes avatar,
 * identity and setting ImageViews, a nickname TextView, and WealthTagView and CharmTagView
 * children. Both inflate overloads end in bind, which resolves all six IDs in a fixed order and
 * throws at the first one absent. The constructor is private, so every instance comes from a
 * complete lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.chatroom.view.CharmTagView;
import com.alsavik.app.chatroom.view.WealthTagView;

/**
 * Holds the views of one inflated chat_room_member_item layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomMemberItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it, so the root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivIdentity;

  /**
   * Resolved with the same generic lookup as the plain widgets; the type is checked only by the
   * cast on assignment.
   */
  @NonNull
  public final WealthTagView wealthTagView;

  @NonNull
  public final CharmTagView charmTagView;

  @NonNull
  public final ImageView ivSetting;

  private ChatRoomMemberItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView ivIdentity, @NonNull WealthTagView wealthTagView, @NonNull CharmTagView charmTagView, @NonNull ImageView ivSetting) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivIdentity = ivIdentity;
    this.wealthTagView = wealthTagView;
    this.charmTagView = charmTagView;
    this.ivSetting = ivSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the view is attached below just when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.chat_room_member_item, parent, false);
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
  public static ChatRoomMemberItemBinding bind(@NonNull View rootView) {
    // Updated before each of the six lookups so that the reported ID matches the failed step.
    int id;
    // Breaking out skips the return and reaches the throw; only a full set of six views reaches
    // the constructor.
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

      id = R.id.iv_identity;
      ImageView ivIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentity == null) {
        break missingId;
      }

      // A view under this ID that is not a WealthTagView causes a ClassCastException here, not the
      // missing-view exception.
      id = R.id.wealth_tag_view;
      WealthTagView wealthTagView = ViewBindings.findChildViewById(rootView, id);
      if (wealthTagView == null) {
        break missingId;
      }

      id = R.id.charm_tag_view;
      CharmTagView charmTagView = ViewBindings.findChildViewById(rootView, id);
      if (charmTagView == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast throws ClassCastException if the root is of another
      // type.
      return new ChatRoomMemberItemBinding((ConstraintLayout) rootView, ivAvatar, tvNickName, ivIdentity, wealthTagView, charmTagView, ivSetting);
    }
    // getResourceName gives package:type/entry, so an absent charm_tag_view produces a message
    // ending in id/charm_tag_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

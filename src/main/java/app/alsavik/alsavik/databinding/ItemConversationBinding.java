/*
 * Binds one item_conversation tree: an avatar image plus nickname, content, time and unread-count
 * text views. inflate and bind form one path: inflate creates the views and bind validates all
 * five children before the constructor runs. The fields are final and public, so callers write to
 * the views directly and the binding itself holds no other state.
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

/**
 * Holds the views of one inflated item_conversation layout; every field is non-null once bind
 * returns.
 */
public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as ImageView, so any ImageView subclass under civ_avatar satisfies the lookup.
   */
  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadNum;

  private ItemConversationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView civAvatar,
      @NonNull TextView tvNickName, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvUnreadNum) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.tvNickName = tvNickName;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvUnreadNum = tvUnreadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so layout params declared on the root in XML are not applied until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the add can be done separately. When attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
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
  public static ItemConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns a generic view type that is cast to each local's type. A child
      // that has the right id but the wrong class fails with ClassCastException instead of the
      // missing-view message.
      id = R.id.civ_avatar;
      ImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unread_num;
      TextView tvUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemConversationBinding((ConstraintLayout) rootView, civAvatar, tvNickName, tvContent, tvTime, tvUnreadNum);
    }
    // If tv_unread_num alone is absent, id still holds that value here, so the message ends in
    // id/tv_unread_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

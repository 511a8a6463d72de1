/*
 * Inflates item_coin_seller and binds its views. bind finds an avatar ImageView, a nickname
 * TextView, a region ImageView and a FrameLayout by id. inflate always routes through bind, so the
 * same ordered checks apply however the view was created, and the first missing id becomes a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated item_coin_seller layout; every field is non-null once bind
 * returns.
 */
public final class ItemCoinSellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Held as a FrameLayout, so the view under fl_chat must be one. The generic lookup casts without
   * a visible cast, and a different type fails at runtime with ClassCastException.
   */
  @NonNull
  public final FrameLayout flChat;

  private ItemCoinSellerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView ivRegion, @NonNull FrameLayout flChat) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivRegion = ivRegion;
    this.flChat = flChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned instead of the parent. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_coin_seller, parent, false);
    // Attaching happens only on request, and then parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinSellerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the view just tried.
    missingId: {
      // Checks run in the order iv_avatar, tv_nick_name, iv_region, fl_chat. With several views
      // absent, the earliest is named.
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

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.fl_chat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      // Built only after all four views were found. A root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ItemCoinSellerBinding((ConstraintLayout) rootView, ivAvatar, tvNickName, ivRegion, flChat);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

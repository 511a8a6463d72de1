/*
 * Binds one item_chat_room_gift_wall tree and exposes its gift image, name text and count text as
 * final fields. inflate creates the tree and delegates to bind. bind looks up the three children
 * in a fixed order and builds the instance only when all are present, so no field is ever left
 * unset.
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
 * Holds the views of one inflated item_chat_room_gift_wall layout; every field is non-null once bind
 * returns.
 */
public final class ItemChatRoomGiftWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCount;

  private ItemChatRoomGiftWallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift, @NonNull TextView tvName, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvName = tvName;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflation never attaches the root itself. Attaching
    // happens only through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomGiftWallBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw below. Reaching the return means
    // iv_gift, tv_name and tv_count were all found, in that order.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root type fails here with
      // ClassCastException, after the child lookups have already passed.
      return new ItemChatRoomGiftWallBinding((ConstraintLayout) rootView, ivGift, tvName, tvCount);
    }
    // getResourceName turns the int id back into its package:id/name form, so the message shows,
    // for example, id/tv_count rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat_room_setting screen: a nested title bar binding, ConstraintLayout rows each
 * paired with the TextView or ImageView they hold, a RecyclerView, a blacklist view and a
 * FrameLayout container. inflate builds the tree and calls bind. bind resolves eighteen children
 * in a fixed order, wrapping the title bar in its own binding first. Any missing id aborts with an
 * exception naming it. Only a complete set of views reaches the private constructor.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;
import app.alsavik.binding.TitleBarBinding;

/**
 * Holds the views of one inflated chat_room_setting layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a TitleBarBinding for the title bar subtree rather than the raw view, so callers reach
   * its children through that binding.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final ConstraintLayout itemCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout itemName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ConstraintLayout itemIntroduce;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final ConstraintLayout itemType;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ConstraintLayout itemMicPermission;

  @NonNull
  public final TextView tvMicPermission;

  @NonNull
  public final RecyclerView micRecyclerView;

  @NonNull
  public final ConstraintLayout itemBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ConstraintLayout itemId;

  @NonNull
  public final TextView tvRoomId;

  /**
   * Plain View, so any widget under item_black_list is accepted and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View itemBlackList;

  /**
   * Typed as FrameLayout, so the view found under container_fm must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout containerFm;

  /**
   * Parameters are positional and many share a type. Two ConstraintLayouts or TextViews swapped
   * here or in the call from bind would still compile and bind the wrong views.
   */
  private ChatRoomSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding viewTitleBar, @NonNull ConstraintLayout itemCover, @NonNull ImageView ivCover, @NonNull ConstraintLayout itemName, @NonNull TextView tvName, @NonNull ConstraintLayout itemIntroduce, @NonNull TextView tvIntroduce, @NonNull ConstraintLayout itemType, @NonNull TextView tvType, @NonNull ConstraintLayout itemMicPermission, @NonNull TextView tvMicPermission, @NonNull RecyclerView micRecyclerView, @NonNull ConstraintLayout itemBg, @NonNull ImageView ivBg, @NonNull ConstraintLayout itemId, @NonNull TextView tvRoomId, @NonNull View itemBlackList, @NonNull FrameLayout containerFm) {
    this.rootView = rootView;
    this.viewTitleBar = viewTitleBar;
    this.itemCover = itemCover;
    this.ivCover = ivCover;
    this.itemName = itemName;
    this.tvName = tvName;
    this.itemIntroduce = itemIntroduce;
    this.tvIntroduce = tvIntroduce;
    this.itemType = itemType;
    this.tvType = tvType;
    this.itemMicPermission = itemMicPermission;
    this.tvMicPermission = tvMicPermission;
    this.micRecyclerView = micRecyclerView;
    this.itemBg = itemBg;
    this.ivBg = ivBg;
    this.itemId = itemId;
    this.tvRoomId = tvRoomId;
    this.itemBlackList = itemBlackList;
    this.containerFm = containerFm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to inflation; the addView below runs only when attachToParent
    // is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.chat_room_setting, parent, false);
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
  public static ChatRoomSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is looked up as a plain View because the field stores the binding built from
      // it, not the view itself.
      id = R.id.view_title_bar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The title bar is bound before any other lookup. An exception from TitleBarBinding.bind is
      // not caught here and passes straight to the caller, bypassing the missing-id message.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // Each row container is looked up just before the view it holds, so a missing row is
      // reported ahead of its contents.
      id = R.id.item_cover;
      ConstraintLayout itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.item_name;
      ConstraintLayout itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.item_introduce;
      ConstraintLayout itemIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.item_type;
      ConstraintLayout itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.item_mic_permission;
      ConstraintLayout itemMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemMicPermission == null) {
        break missingId;
      }

      id = R.id.tv_mic_permission;
      TextView tvMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvMicPermission == null) {
        break missingId;
      }

      // Unlike the other entries, mic_recycler_view stands alone, with no row container looked up
      // around it.
      id = R.id.mic_recycler_view;
      RecyclerView micRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (micRecyclerView == null) {
        break missingId;
      }

      id = R.id.item_bg;
      ConstraintLayout itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.item_id;
      ConstraintLayout itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.item_black_list;
      View itemBlackList = ViewBindings.findChildViewById(rootView, id);
      if (itemBlackList == null) {
        break missingId;
      }

      id = R.id.container_fm;
      FrameLayout containerFm = ViewBindings.findChildViewById(rootView, id);
      if (containerFm == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ChatRoomSettingBinding((ConstraintLayout) rootView, binding_viewTitleBar, itemCover, ivCover, itemName, tvName, itemIntroduce, tvIntroduce, itemType, tvType, itemMicPermission, tvMicPermission, micRecyclerView, itemBg, ivBg, itemId, tvRoomId, itemBlackList, containerFm);
    }
    // Reached only through a break. id then holds the first missing child, for example
    // R.id.tv_type when every view up to item_type was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a feed item layout and exposes seventeen children as typed final fields: avatar, nickname,
 * content and like views, a picture RecyclerView, video cover and play images, and call, chat and
 * like controls. Creation always ends in bind, whether through inflate or directly. Bind finds
 * each required child under the given root in a fixed order, then either builds the holder with
 * all of them or throws naming the first one absent. Every field is checked for null before the
 * private constructor runs, so callers can use any field without null checks.
 */
package databinding;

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
 * View binding for layout adapter_item_home_dynamic.xml: typed handles to the views its callers use.
 */
public final class AdapterItemHomeDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three btn fields are typed as plain View, so only View-level APIs such as click listeners
   * and visibility are available without a cast.
   */
  @NonNull
  public final View btnCall;

  @NonNull
  public final View btnChat;

  @NonNull
  public final View btnLike;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Only the view is bound here; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView pictureRecyclerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNickName;

  /**
   * Bound as ImageView despite the tv prefix, so callers must treat it as an image, not text.
   */
  @NonNull
  public final ImageView tvRegion;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Private, so instances come only from bind, which guarantees every argument has been found.
   */
  private AdapterItemHomeDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCall, @NonNull View btnChat, @NonNull View btnLike, @NonNull ImageView iconCall, @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2, @NonNull ImageView ivAvatar, @NonNull ImageView ivLike, @NonNull ImageView ivMore, @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoPlay, @NonNull RecyclerView pictureRecyclerView, @NonNull TextView tvContent, @NonNull TextView tvLike, @NonNull TextView tvNickName, @NonNull ImageView tvRegion, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.btnLike = btnLike;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlay = ivVideoPlay;
    this.pictureRecyclerView = pictureRecyclerView;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickName = tvNickName;
    this.tvRegion = tvRegion;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemHomeDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHomeDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, which keeps root as the layout root that bind expects.
    // When asked, the following addView does the attaching.
    View root = inflater.inflate(R.layout.adapter_item_home_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemHomeDynamicBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first. A failed lookup breaks out with that id still set, so the
    // message below names the exact view that was missing.
    missingId: {
      id = R.id.btn_call;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      View btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_like;
      View btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.icon_call;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.icon_call_line1;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.icon_call_line2;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The search covers only the children of this root, so the same id name used in other
      // layouts cannot be picked up here.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.picture_recycler_view;
      RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_region;
      // The assignment casts the found view to ImageView. A view of another class under this id
      // throws ClassCastException here rather than returning null.
      ImageView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root itself is cast to
      // ConstraintLayout, so a different root type fails here.
      return new AdapterItemHomeDynamicBinding((ConstraintLayout) rootView, btnCall, btnChat, btnLike, iconCall, iconCallLine1, iconCallLine2, ivAvatar, ivLike, ivMore, ivVideoCover, ivVideoPlay, pictureRecyclerView, tvContent, tvLike, tvNickName, tvRegion, tvTranslate);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, when
    // tv_translate is missing the text ends in id/tv_translate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

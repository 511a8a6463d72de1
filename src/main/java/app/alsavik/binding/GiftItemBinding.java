/*
 * Holds typed references to the views of the gift_item_banner layout so callers skip repeated
 * lookups. A caller either inflates through one of the inflate overloads, which end in bind, or
 * passes an already inflated root straight to bind. bind checks each required child in a fixed
 * order. It then either builds the holder or throws, naming the first id it could not find. All
 * fields are final and set once in the private constructor, so a binding always refers to the same
 * view tree.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.base.common.view.CircleImageView;

/**
 * Binding for the gift banner shown over a call or live stream: sender, gift name, icon and count. Its layout is gift_item_banner, as gift_item belongs to the chat room's own GiftItemBinding.
 */
public final class GiftItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be that type or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civGiftAvatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftNickName;

  private GiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civGiftAvatar,
      @NonNull LinearLayout content,
      @NonNull ImageView ivGift,
      @NonNull TextView tvGiftCount,
      @NonNull TextView tvGiftName,
      @NonNull TextView tvGiftNickName) {
    this.rootView = rootView;
    this.civGiftAvatar = civGiftAvatar;
    this.content = content;
    this.ivGift = ivGift;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftName = tvGiftName;
    this.tvGiftNickName = tvGiftNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent LayoutParams to become, so the
    // caller must supply LayoutParams when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false still builds LayoutParams from that parent.
    // Attaching below, not inside inflate, keeps root pointing to the inflated view, because
    // inflate with attach true returns the parent instead.
    View root = inflater.inflate(R.layout.gift_item_banner, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.civ_gift_avatar;
      CircleImageView civGiftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civGiftAvatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_nick_name;
      TextView tvGiftNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNickName == null) {
        break missingId;
      }

      return new GiftItemBinding((ConstraintLayout) rootView, civGiftAvatar, content, ivGift, tvGiftCount, tvGiftName, tvGiftNickName);
    }
    // id still holds the last id assigned before the break. For example, if the avatar and content
    // were found but the gift icon was not, it is R.id.iv_gift.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

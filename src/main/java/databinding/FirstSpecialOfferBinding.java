/*
 * Binds first_special_offer: a buy control, a close icon, a media3 AspectRatioFrameLayout and
 * PlayerView, and three text views for coin and prices. Construction goes through inflate or bind.
 * bind looks up the seven children in a fixed order and stops at the first missing one with an
 * exception naming it. Otherwise it builds the binding, whose final fields keep those exact view
 * instances.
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
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout first_special_offer.xml: typed handles to the views its callers use.
 */
public final class FirstSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBuy;

  /**
   * Looked up under R.id.content among the descendants of rootView only, so the match comes from
   * this layout's own tree.
   */
  @NonNull
  public final AspectRatioFrameLayout content;

  @NonNull
  public final ImageView ivClose;

  /**
   * bind only finds this view; no player is attached to it here.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  private FirstSpecialOfferBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBuy, @NonNull AspectRatioFrameLayout content, @NonNull ImageView ivClose, @NonNull PlayerView playerView, @NonNull TextView tvCoin, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.content = content;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.tvCoin = tvCoin;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attaching to
    // parent, if requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.first_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstSpecialOfferBinding bind(@NonNull View rootView) {
    int id;
    // The order is btn_buy, content, iv_close, player_view, tv_coin, tv_original_price, tv_price.
    // If player_view is missing, the first three succeed and the exception names player_view, even
    // if the price views are missing too.
    missingId: {
      id = R.id.btn_buy;
      View btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.content;
      AspectRatioFrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only type check on the root. Each child's type is checked
      // where findChildViewById's generic result is assigned, which throws ClassCastException if
      // the view found has a different type.
      return new FirstSpecialOfferBinding((ConstraintLayout) rootView, btnBuy, content, ivClose, playerView, tvCoin, tvOriginalPrice, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

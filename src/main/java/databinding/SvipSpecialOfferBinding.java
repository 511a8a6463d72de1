/*
 * Binds the svip_special_offer screen: a buy control, a content area, a close icon, a media3
 * PlayerView, current and original price texts and three further texts. inflate creates the view
 * tree and passes its root to bind. bind resolves the nine children by ID in declaration order and
 * fails on the first one that is absent. The binding only holds references and sets no text,
 * starts no playback and wires no listeners, so callers fill the prices and attach the player
 * after binding.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout svip_special_offer.xml: typed handles to the views its callers use.
 */
public final class SvipSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so the layout may use any view class here without changing this
   * binding. Callers only get View methods such as setOnClickListener.
   */
  @NonNull
  public final View btnBuy;

  @NonNull
  public final View content;

  @NonNull
  public final ImageView ivClose;

  /**
   * The PlayerView from androidx.media3. The binding only finds it, so attaching a player and
   * releasing it stays with the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  /** The monthly gold, check-in gold and offer texts of the first-VIP offer. */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private SvipSpecialOfferBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBuy, @NonNull View content, @NonNull ImageView ivClose, @NonNull PlayerView playerView, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.content = content;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvipSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvipSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.svip_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvipSpecialOfferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id names the
    // view just missed. Once one view is absent, the later ones are not searched.
    missingId: {
      id = R.id.btn_buy;
      View btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new SvipSpecialOfferBinding((ConstraintLayout) rootView, btnBuy, content, ivClose, playerView, tvOriginalPrice, tvPrice, text1, text2, text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // exception is a NullPointerException even though the cause is a layout without that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

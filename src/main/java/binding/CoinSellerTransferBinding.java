/*
 * Holds the views of the coin_seller_transfer layout: an avatar CircleImageView, the amount
 * EditText and three texts for the id, the next action and the transfer target. inflate builds the
 * layout, and bind looks the five children up in field order. It returns them with the root or
 * throws on the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.base.common.view.CircleImageView;

/**
 * Binding for the coin seller transfer screen: the receiver and the amount to send.
 */
public final class CoinSellerTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A layout that puts a view of another class under civ_avatar makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView civAvatar;

  /**
   * An EditText, so the amount arrives as text; reading it as a number is left to the caller.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTransferTo;

  private CoinSellerTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar,
      @NonNull EditText etAmount,
      @NonNull TextView tvId,
      @NonNull TextView tvNext,
      @NonNull TextView tvTransferTo) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.etAmount = etAmount;
    this.tvId = tvId;
    this.tvNext = tvNext;
    this.tvTransferTo = tvTransferTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinSellerTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinSellerTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A true attachToParent adds the root below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.coin_seller_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinSellerTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing one. With civ_avatar and
    // et_amount found but tv_id absent, the message ends in id/tv_id, and tv_next and
    // tv_transfer_to are never searched.
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_transfer_to;
      TextView tvTransferTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTo == null) {
        break missingId;
      }

      return new CoinSellerTransferBinding((ConstraintLayout) rootView, civAvatar, etAmount, tvId, tvNext, tvTransferTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

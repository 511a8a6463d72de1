/*
 * Binds the activity_coin_seller_transfer_success layout: the avatar image and two text views are
 * found by id under a ConstraintLayout root and kept in final fields. Callers either inflate
 * through one of the inflate overloads or pass an existing view to bind. Every path goes through
 * bind, which checks the children in declaration order and throws for the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout activity_coin_seller_transfer_success.xml: typed handles to the views its callers use.
 */
public final class ActivityCoinSellerTransferSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvNext;

  private ActivityCoinSellerTransferSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView civAvatar, @NonNull TextView tvCoin, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.tvCoin = tvCoin;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinSellerTransferSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinSellerTransferSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent
    // instead of the new root, and bind needs the root. parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_coin_seller_transfer_success, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinSellerTransferSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.civ_avatar;
      // findChildViewById is generic, so a view that has this id but is of another type fails with
      // ClassCastException here, not with the missing-view error.
      ImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityCoinSellerTransferSuccessBinding((ConstraintLayout) rootView, civAvatar, tvCoin, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_sign_in layout into a holder with two image views and two text views. The inflate
 * overloads inflate it and call bind. bind verifies image, iv_sign_in, tv_coin and tv_day in that
 * sequence, then returns a fully populated instance or throws for the first absent id. Fields are
 * final, so a holder cannot be pointed at another view tree after construction.
 */
package app.alsavik.binding;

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
 * Binding for one day of the sign-in awards: day, coins and the signed mark.
 */
public final class ItemSignInBinding implements ViewBinding {
  /**
   * Root of the item, exposed through getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDay;

  private ItemSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image,
      @NonNull ImageView ivSignIn,
      @NonNull TextView tvCoin,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.tvCoin = tvCoin;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams. Passing true to the inflater would make it return parent,
    // and bind would then receive the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_sign_in;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new ItemSignInBinding((ConstraintLayout) rootView, image, ivSignIn, tvCoin, tvDay);
    }
    // For example, a layout lacking tv_day reaches this point with id equal to R.id.tv_day, after
    // the first three lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

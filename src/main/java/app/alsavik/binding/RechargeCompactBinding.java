/*
 * Binds the recharge_compact layout: inflate builds the view tree, and bind looks up its six
 * required children under the root, returning the binding or throwing with the first missing id.
 * The fields are plain references fixed at construction.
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
 * Binding for one coin package of the compact recharge list.
 */
public final class RechargeCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root and distinct from it; getRoot returns the outer
   * layout, not this one.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only non-null lookups.
   */
  private RechargeCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content,
      @NonNull ImageView image,
      @NonNull TextView tvBonus,
      @NonNull TextView tvCoins,
      @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.tvBonus = tvBonus;
    this.tvCoins = tvCoins;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies LayoutParams, then adds the root
   * itself when asked; the binding wraps the inflated row, never the parent.
   */
  @NonNull
  public static RechargeCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeCompactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Ids are checked in field order, with id set before each lookup so that a break leaves it
    // naming the view that failed; with tv_bonus and tv_price both absent, the message names
    // tv_bonus.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RechargeCompactBinding((ConstraintLayout) rootView, content, image, tvBonus, tvCoins, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

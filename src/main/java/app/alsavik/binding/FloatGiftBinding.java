/*
 * Wraps the view tree of layout R.layout.c0 in an object with one field per required child.
 * inflate builds the tree and calls bind, which finds two CircleImageView views, one image, one
 * LinearLayout and three text views by id, in a fixed order. If any of them is absent, bind throws
 * a NullPointerException naming the first absent id. Otherwise the fields are set once and never
 * change.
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

public final class FloatGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civFromUser;

  @NonNull
  public final CircleImageView civToUser;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llFloatScreenGift;

  @NonNull
  public final TextView tvFromUser;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvToUser;

  /**
   * Only bind calls this, and only with views it has already checked for null, which matches the
   * NonNull marks on the fields.
   */
  private FloatGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civFromUser, @NonNull CircleImageView civToUser,
      @NonNull ImageView ivGift, @NonNull LinearLayout llFloatScreenGift,
      @NonNull TextView tvFromUser, @NonNull TextView tvGiftCount, @NonNull TextView tvToUser) {
    this.rootView = rootView;
    this.civFromUser = civFromUser;
    this.civToUser = civToUser;
    this.ivGift = ivGift;
    this.llFloatScreenGift = llFloatScreenGift;
    this.tvFromUser = tvFromUser;
    this.tvGiftCount = tvGiftCount;
    this.tvToUser = tvToUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while the addView below does the attaching. attachToParent true with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.c0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null. If several views are absent, only the earliest in this order
    // is reported: with R.id.p6 and R.id.a8u both missing, the error names R.id.p6.
    missingId: {
      id = R.id.ga;
      // findChildViewById searches below the root, and its result is cast to the variable's type.
      // A view with this id but a different class throws a ClassCastException here instead of
      // breaking out.
      CircleImageView civFromUser = ViewBindings.findChildViewById(rootView, id);
      if (civFromUser == null) {
        break missingId;
      }

      id = R.id.gm;
      CircleImageView civToUser = ViewBindings.findChildViewById(rootView, id);
      if (civToUser == null) {
        break missingId;
      }

      id = R.id.p6;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.t2;
      LinearLayout llFloatScreenGift = ViewBindings.findChildViewById(rootView, id);
      if (llFloatScreenGift == null) {
        break missingId;
      }

      id = R.id.a61;
      TextView tvFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvFromUser == null) {
        break missingId;
      }

      id = R.id.a64;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.a8u;
      TextView tvToUser = ViewBindings.findChildViewById(rootView, id);
      if (tvToUser == null) {
        break missingId;
      }

      return new FloatGiftBinding((ConstraintLayout) rootView, civFromUser, civToUser, ivGift,
          llFloatScreenGift, tvFromUser, tvGiftCount, tvToUser);
    }
    // Turns the numeric id into its resource name so the exception message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

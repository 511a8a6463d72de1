/*
 * Binds the sign_in_reward layout: its root ConstraintLayout and thirteen child views, five held
 * only as View, two ImageViews and six TextViews. Either inflate overload builds the tree, adds
 * the root to a parent when asked, and hands it to bind, which resolves the thirteen ids in a
 * fixed order. Only when every id is found does bind call the private constructor; the first
 * missing id ends the lookups and is named in a NullPointerException. Instances hold these
 * references and nothing else.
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
 * View binding for layout sign_in_reward.xml: typed handles to the views its callers use.
 */
public final class SignInRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnOk2, btnOk3, style1, style2 and style3 are typed only as View. Type-specific methods need a
   * cast by the caller, and a wrong cast fails only at run time.
   */
  @NonNull
  public final View btnOk2;

  @NonNull
  public final View btnOk3;

  /**
   * Held as TextView, so text methods such as setText apply to it without a cast.
   */
  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView ivTomorrowType;

  @NonNull
  public final View style1;

  @NonNull
  public final View style2;

  @NonNull
  public final View style3;

  @NonNull
  public final TextView tvCoin1;

  @NonNull
  public final TextView tvStyle2Desc;

  @NonNull
  public final TextView tvStyle3Desc;

  @NonNull
  public final TextView tvTodayCoin;

  @NonNull
  public final TextView tvTomorrowCoin;

  /**
   * Private, so bind is the only source of instances. Parameter order must match the argument
   * order at the return in bind, where swapping two of one type would compile and bind the wrong
   * views.
   */
  private SignInRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View btnOk2, @NonNull View btnOk3, @NonNull TextView btnOpen, @NonNull ImageView image1, @NonNull ImageView ivTomorrowType, @NonNull View style1, @NonNull View style2, @NonNull View style3, @NonNull TextView tvCoin1, @NonNull TextView tvStyle2Desc, @NonNull TextView tvStyle3Desc, @NonNull TextView tvTodayCoin, @NonNull TextView tvTomorrowCoin) {
    this.rootView = rootView;
    this.btnOk2 = btnOk2;
    this.btnOk3 = btnOk3;
    this.btnOpen = btnOpen;
    this.image1 = image1;
    this.ivTomorrowType = ivTomorrowType;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.tvCoin1 = tvCoin1;
    this.tvStyle2Desc = tvStyle2Desc;
    this.tvStyle3Desc = tvStyle3Desc;
    this.tvTodayCoin = tvTodayCoin;
    this.tvTomorrowCoin = tvTomorrowCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout's root rather than the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sign_in_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInRewardBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block to the error path below with id still set. If style2
    // were absent, the message would end in id/style2 and the six lookups after it would never
    // run.
    missingId: {
      id = R.id.btn_ok2;
      View btnOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk2 == null) {
        break missingId;
      }

      id = R.id.btn_ok3;
      View btnOk3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk3 == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_tomorrow_type;
      ImageView ivTomorrowType = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrowType == null) {
        break missingId;
      }

      id = R.id.style1;
      View style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      View style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.style3;
      View style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      id = R.id.tv_coin1;
      TextView tvCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin1 == null) {
        break missingId;
      }

      id = R.id.tv_style2_desc;
      TextView tvStyle2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2Desc == null) {
        break missingId;
      }

      id = R.id.tv_style3_desc;
      TextView tvStyle3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Desc == null) {
        break missingId;
      }

      id = R.id.tv_today_coin;
      TextView tvTodayCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCoin == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_coin;
      TextView tvTomorrowCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowCoin == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast last, so a root that is
      // not a ConstraintLayout surfaces as a ClassCastException only after every child was found.
      return new SignInRewardBinding((ConstraintLayout) rootView, btnOk2, btnOk3, btnOpen, image1, ivTomorrowType, style1, style2, style3, tvCoin1, tvStyle2Desc, tvStyle3Desc, tvTodayCoin, tvTomorrowCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so both inflate overloads pass it on to their callers as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

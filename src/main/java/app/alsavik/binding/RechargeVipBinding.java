/*
 * Wraps the view tree inflated from R.layout.a86 and exposes its ConstraintLayout root plus eleven
 * children as final fields. The children include a RecyclerView and three nested ConstraintLayout
 * sections. The inflate overloads end in bind, which resolves every child by id in a fixed order.
 * bind returns a binding only when all are present and otherwise throws, naming the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class RechargeVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGetVip;

  /**
   * Typed as a plain View, so whatever view class the layout puts under R.id.j8 is accepted
   * without a type check.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ConstraintLayout rechargeBonusTip;

  @NonNull
  public final ConstraintLayout rechargeView;

  @NonNull
  public final RecyclerView rvRechargeV2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvRechargeV2DialogGold;

  @NonNull
  public final ConstraintLayout vipView;

  /**
   * This order differs from the field order, because view1 comes after tvRechargeV2DialogGold.
   * bind must pass arguments in exactly this sequence. The parameters include three TextViews, two
   * ImageViews and three ConstraintLayouts, so a swap within a type compiles without error.
   */
  private RechargeVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGetVip,
      @NonNull View emptyView, @NonNull ImageView image, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout rechargeBonusTip, @NonNull ConstraintLayout rechargeView,
      @NonNull RecyclerView rvRechargeV2, @NonNull TextView text1,
      @NonNull TextView tvRechargeV2DialogGold, @NonNull LinearLayout view1,
      @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.btnGetVip = btnGetVip;
    this.emptyView = emptyView;
    this.image = image;
    this.ivTitle = ivTitle;
    this.rechargeBonusTip = rechargeBonusTip;
    this.rechargeView = rechargeView;
    this.rvRechargeV2 = rvRechargeV2;
    this.text1 = text1;
    this.tvRechargeV2DialogGold = tvRechargeV2DialogGold;
    this.view1 = view1;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, and bind gets the view it expects.
    View root = inflater.inflate(R.layout.a86, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks out with id still set to that view's id, so only the first missing
    // view in this order is reported. For example, a layout lacking both R.id.y3 and R.id.b0d
    // names y3.
    missingId: {
      id = R.id.e6;
      TextView btnGetVip = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVip == null) {
        break missingId;
      }

      id = R.id.j8;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.n7;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qe;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.y3;
      ConstraintLayout rechargeBonusTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBonusTip == null) {
        break missingId;
      }

      id = R.id.y4;
      ConstraintLayout rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.zj;
      // The RecyclerView type is inferred from the variable, so a view of another class under
      // R.id.zj fails with ClassCastException at this assignment.
      RecyclerView rvRechargeV2 = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeV2 == null) {
        break missingId;
      }

      id = R.id.a3a;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a7y;
      TextView tvRechargeV2DialogGold = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeV2DialogGold == null) {
        break missingId;
      }

      id = R.id.azo;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0d;
      ConstraintLayout vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout unchecked, so any other root class throws
      // ClassCastException here, after every lookup has succeeded.
      return new RechargeVipBinding((ConstraintLayout) rootView, btnGetVip, emptyView, image, ivTitle,
          rechargeBonusTip, rechargeView, rvRechargeV2, text1, tvRechargeV2DialogGold,
          view1, vipView);
    }
    // Turns the failing id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

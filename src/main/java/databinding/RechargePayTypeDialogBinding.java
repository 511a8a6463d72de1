/*
 * Binds the recharge_pay_type_dialog layout: its root ConstraintLayout plus one ImageView, one
 * RecyclerView and one TextView. The inflate overloads build the tree and hand the root to bind.
 * bind looks the three ids up in order, builds the binding only when all are present, and
 * otherwise throws a NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout recharge_pay_type_dialog.xml: typed handles to the views its callers use.
 */
public final class RechargePayTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRechargePayType;

  /**
   * This class sets no adapter on the list; the caller has to attach one before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvRechargePayType;

  @NonNull
  public final TextView tvRechargePayType;

  private RechargePayTypeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRechargePayType, @NonNull RecyclerView rvRechargePayType, @NonNull TextView tvRechargePayType) {
    this.rootView = rootView;
    this.ivRechargePayType = ivRechargePayType;
    this.rvRechargePayType = rvRechargePayType;
    this.tvRechargePayType = tvRechargePayType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout's root, and adds it to parent
   * only when attachToParent is true, which then needs a non-null parent. The root is then bound.
   */
  @NonNull
  public static RechargePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_pay_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargePayTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_recharge_pay_type;
      ImageView ivRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargePayType == null) {
        break missingId;
      }

      id = R.id.rv_recharge_pay_type;
      RecyclerView rvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargePayType == null) {
        break missingId;
      }

      id = R.id.tv_recharge_pay_type;
      TextView tvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayType == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast comes last, so a wrong root
      // type is reported only after the children are found.
      return new RechargePayTypeDialogBinding((ConstraintLayout) rootView, ivRechargePayType, rvRechargePayType, tvRechargePayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns an inflated dialog_sign_in layout into one object holding its root and six child views.
 * Callers either call inflate, which creates the view tree and hands its root to bind, or call
 * bind on a root they already have. bind looks the children up by ID in a fixed order and throws
 * at the first one it cannot find. A binding that is built therefore never holds a null view, and
 * its fields are set once in the constructor and never change.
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
 * View binding for layout dialog_sign_in.xml: typed handles to the views its callers use.
 */
public final class DialogSignInBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to ConstraintLayout, so a root
   * of any other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnRecharge;

  @NonNull
  public final RecyclerView cumulativeRecyclerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View rechargeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc;

  private DialogSignInBinding(@NonNull ConstraintLayout rootView, @NonNull View btnRecharge, @NonNull RecyclerView cumulativeRecyclerView, @NonNull ImageView ivClose, @NonNull View rechargeView, @NonNull RecyclerView recyclerView, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cumulativeRecyclerView = cumulativeRecyclerView;
    this.ivClose = ivClose;
    this.rechargeView = rechargeView;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // returned view is the layout's own root. Attaching, when asked for, is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up when the block is left, so the message below names the first
    // missing view. For example, if btn_recharge is found but cumulative_recycler_view is not, the
    // break leaves id set to R.id.cumulative_recycler_view.
    missingId: {
      id = R.id.btn_recharge;
      View btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.cumulative_recycler_view;
      RecyclerView cumulativeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cumulativeRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recharge_view;
      View rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new DialogSignInBinding((ConstraintLayout) rootView, btnRecharge, cumulativeRecyclerView, ivClose, rechargeView, recyclerView, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

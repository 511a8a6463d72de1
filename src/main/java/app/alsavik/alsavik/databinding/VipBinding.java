/*
 * Builds the vip tree. inflate creates it, and bind finds a RecyclerView, one TextView and three
 * plain Views by id and stores them in final fields. bind throws NullPointerException with the
 * resource name of the first one missing. getRoot exposes the ConstraintLayout root.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated vip layout; every field is non-null once bind
 * returns.
 */
public final class VipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by recycler_view, the same id name SignInDialogBinding uses. Lookups search only under
   * the given root, so the two layouts do not clash.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * morePay, vipDesc and btnPay are typed as View, so bind accepts any widget class for them.
   */
  @NonNull
  public final View morePay;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final View vipDesc;

  @NonNull
  public final View btnPay;

  private VipBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View morePay, @NonNull TextView tvPrice1, @NonNull View vipDesc, @NonNull View btnPay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.morePay = morePay;
    this.tvPrice1 = tvPrice1;
    this.vipDesc = vipDesc;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the result is the layout root. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.more_pay;
      View morePay = ViewBindings.findChildViewById(rootView, id);
      if (morePay == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      View vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      View btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new VipBinding((ConstraintLayout) rootView, recyclerView, morePay, tvPrice1, vipDesc, btnPay);
    }
    // Example: with recycler_view and more_pay present but tv_price1 absent, the message names
    // tv_price1, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

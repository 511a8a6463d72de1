/*
 * Resolves thirteen children of the activity_income_exchange_withdrawal layout (two nested
 * ConstraintLayouts, two LinearLayouts, two RecyclerViews and seven text views) and exposes them
 * as final fields. Every path to an instance goes through bind: the inflate overloads create the
 * root and pass it on. bind returns only once each of the thirteen ids has been found; otherwise
 * it throws for the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout activity_income_exchange_withdrawal.xml: typed handles to the views its callers use.
 */
public final class ActivityIncomeExchangeWithdrawalBinding implements ViewBinding {
  /**
   * Always the view passed to bind. The two other ConstraintLayouts, clExchange2 and clWithdraw,
   * are separate children and never stand in for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExchange2;

  @NonNull
  public final ConstraintLayout clWithdraw;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llWithdrawEmpty;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final RecyclerView rvWithdrawPrice;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvExchangeRecord;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawRecord;

  /**
   * Parameter order follows field declaration order and must line up with the call at the end of
   * bind. With seven TextView parameters in a row, a swap still compiles.
   */
  private ActivityIncomeExchangeWithdrawalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clExchange2, @NonNull ConstraintLayout clWithdraw, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llWithdrawEmpty, @NonNull RecyclerView rvPrice, @NonNull RecyclerView rvWithdrawPrice, @NonNull TextView tv2, @NonNull TextView tvBack, @NonNull TextView tvBalance, @NonNull TextView tvExchange, @NonNull TextView tvExchangeRecord, @NonNull TextView tvWithdraw, @NonNull TextView tvWithdrawRecord) {
    this.rootView = rootView;
    this.clExchange2 = clExchange2;
    this.clWithdraw = clWithdraw;
    this.llEmpty = llEmpty;
    this.llWithdrawEmpty = llWithdrawEmpty;
    this.rvPrice = rvPrice;
    this.rvWithdrawPrice = rvWithdrawPrice;
    this.tv2 = tv2;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvExchange = tvExchange;
    this.tvExchangeRecord = tvExchangeRecord;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawRecord = tvWithdrawRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeExchangeWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeExchangeWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's root, not parent; this
    // keeps bind's argument the same in both overloads.
    View root = inflater.inflate(R.layout.activity_income_exchange_withdrawal, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeExchangeWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both cl_withdraw and rv_price
      // are missing, the error names cl_withdraw because it is checked first.
      id = R.id.cl_exchange2;
      ConstraintLayout clExchange2 = ViewBindings.findChildViewById(rootView, id);
      if (clExchange2 == null) {
        break missingId;
      }

      id = R.id.cl_withdraw;
      ConstraintLayout clWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (clWithdraw == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_withdraw_empty;
      LinearLayout llWithdrawEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawEmpty == null) {
        break missingId;
      }

      // rv_price and rv_withdraw_price must both exist; the layout cannot omit either list, even
      // if a caller uses only one.
      id = R.id.rv_price;
      RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.rv_withdraw_price;
      RecyclerView rvWithdrawPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvWithdrawPrice == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_record;
      TextView tvExchangeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRecord == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_record;
      TextView tvWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRecord == null) {
        break missingId;
      }

      // Reachable only when all thirteen local variables are non-null, which is what the NonNull
      // fields rely on.
      return new ActivityIncomeExchangeWithdrawalBinding((ConstraintLayout) rootView, clExchange2, clWithdraw, llEmpty, llWithdrawEmpty, rvPrice, rvWithdrawPrice, tv2, tvBack, tvBalance, tvExchange, tvExchangeRecord, tvWithdraw, tvWithdrawRecord);
    }
    // Resolves the numeric id left by the failed lookup to its resource name, so the error
    // identifies the XML id rather than the Java field.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException; callers that want to recover must catch it
    // explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

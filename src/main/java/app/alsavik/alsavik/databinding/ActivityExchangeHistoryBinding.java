/*
 * Inflates the exchange-history layout, or wraps an existing root, and exposes its two date
 * TextViews, its SmartRefreshLayout and its RecyclerView as final fields. Both inflate overloads
 * end in bind, so bind is the only place where children are resolved. A binding is constructed
 * only after all four lookups succeed, so callers never see a null field, and the root must be a
 * ConstraintLayout.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of one inflated activity_exchange_history layout; every field is non-null once bind
 * returns.
 */
public final class ActivityExchangeHistoryBinding implements ViewBinding {
  /**
   * The inflated root, kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  private ActivityExchangeHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvStartDate, @NonNull TextView tvEndDate, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.tvStartDate = tvStartDate;
    this.tvEndDate = tvEndDate;
    this.srl = srl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves the view detached. It is added by hand below only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_exchange_history, parent, false);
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
  public static ActivityExchangeHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the child that was
    // not found.
    int id;
    // Every break leaves this labeled block and falls through to the throw below; the return
    // inside runs only when all lookups found a view.
    missingId: {
      // The start-date field is resolved from R.id.ajd, not from an ID that matches the field's
      // name.
      id = R.id.ajd;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityExchangeHistoryBinding((ConstraintLayout) rootView, tvStartDate, tvEndDate, srl, rv);
    }
    // getResourceName returns the package:type/entry form. If the end-date view is absent, for
    // example, the message ends in id/tv_end_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

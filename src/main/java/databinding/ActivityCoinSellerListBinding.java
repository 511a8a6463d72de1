/*
 * Wraps an inflated activity_coin_seller_list layout as one object that holds its root, its
 * RecyclerView and its SmartRefreshLayout. Both inflate overloads end in bind, and bind can also
 * be called on a view inflated elsewhere. bind looks up every child by id and throws at the first
 * one that is absent, so a finished instance never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout activity_coin_seller_list.xml: typed handles to the views its callers use.
 */
public final class ActivityCoinSellerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCoinSellerList;

  @NonNull
  public final SmartRefreshLayout srf;

  private ActivityCoinSellerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCoinSellerList, @NonNull SmartRefreshLayout srf) {
    this.rootView = rootView;
    this.rvCoinSellerList = rvCoinSellerList;
    this.srf = srf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinSellerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams from the root's layout attributes,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinSellerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coin_seller_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinSellerListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this labeled block leaves id set to
    // the first missing view, which the error message then uses.
    missingId: {
      id = R.id.rv_coin_seller_list;
      RecyclerView rvCoinSellerList = ViewBindings.findChildViewById(rootView, id);
      if (rvCoinSellerList == null) {
        break missingId;
      }

      id = R.id.srf;
      SmartRefreshLayout srf = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srf == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCoinSellerListBinding((ConstraintLayout) rootView, rvCoinSellerList, srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

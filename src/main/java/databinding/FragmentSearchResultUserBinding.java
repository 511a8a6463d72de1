/*
 * Inflates fragment_search_result_user, which holds a RecyclerView and a SmartRefreshLayout under
 * a ConstraintLayout root. inflate creates the views and hands the root to bind. bind resolves
 * both children by id and builds the holder, or throws a NullPointerException naming the first id
 * it could not find.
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
 * View binding for layout fragment_search_result_user.xml: typed handles to the views its callers use.
 */
public final class FragmentSearchResultUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentSearchResultUserBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.srl = srl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. The optional
    // addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id unchanged, so the error code below reports the right
    // view.
    missingId: {
      // recycler_view is checked before srl, so if both are absent the message names
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // Reached only once both views exist. A root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      return new FragmentSearchResultUserBinding((ConstraintLayout) rootView, recyclerView, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

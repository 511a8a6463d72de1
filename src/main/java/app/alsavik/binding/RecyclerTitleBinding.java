/*
 * Holds a RecyclerView, a SmartRefreshLayout and a nested TitleBarBinding, all found under a
 * ConstraintLayout root. Inflation through either overload hands the new root to bind, which can
 * also wrap an existing tree. bind resolves the three ids in order and wraps the third, an
 * included view, in its own binding. It throws for the first id missing, so every field of a
 * returned instance is set.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecyclerTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * This field stores a binding for the included title bar, not a View, so its child views are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private RecyclerTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent can supply layout params. It is added only if
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.a83, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTitleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.y7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.y7);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a11;
      // The refresh layout is a child found by id here, unlike the refresh-list bindings that cast
      // the root to SmartRefreshLayout.
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.a11);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b07);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The title bar view is handed to TitleBarBinding.bind. The holder keeps that binding, and
      // any exception that call throws propagates out of this bind.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new RecyclerTitleBinding((ConstraintLayout) rootView, recyclerView, smartRefreshLayout,
          binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is a SmartRefreshLayout containing a RecyclerView and exposes that
 * RecyclerView as a final field. The instance is produced only by bind, directly or after one of
 * the inflate overloads. bind checks the single child and the root type before construction.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PlainRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PlainRefreshRecyclerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlainRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only provides layout params. It is added
    // afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.a2b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainRefreshRecyclerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.y7;
      // This is the same id that CustomRefreshRecyclerBinding looks up, but it is typed as a plain
      // RecyclerView here. Any RecyclerView subclass with this id is accepted.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.y7);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a SmartRefreshLayout, or ClassCastException is
      // thrown.
      return new PlainRefreshRecyclerBinding((SmartRefreshLayout) rootView, recyclerView);
    }
    // Reached only when the recycler lookup returned null, so id still holds R.id.y7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a SmartRefreshLayout holding one required RecyclerView. inflate
 * builds the layout and passes its root to bind, which looks up the list by id and throws a
 * NullPointerException naming that id if the list is absent.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecommendRefreshBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final RecyclerView rvCommRecom;

  /**
   * Refers to the same object as rootView, so the root is also exposed under this public name.
   */
  public final SmartRefreshLayout srlCommRecom;

  private RecommendRefreshBinding(SmartRefreshLayout rootView, RecyclerView rvCommRecom,
      SmartRefreshLayout srlCommRecom) {
    this.rootView = rootView;
    this.rvCommRecom = rvCommRecom;
    this.srlCommRecom = srlCommRecom;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static RecommendRefreshBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecommendRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns the refresh layout root and not parent.
    View root = inflater.inflate(R.layout.a2m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecommendRefreshBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.zb;
      RecyclerView rvCommRecom = ViewBindings.findChildViewById(rootView, R.id.zb);
      if (rvCommRecom == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the refresh layout is taken by casting
      // rootView rather than by a lookup. A root of any other type throws ClassCastException.
      SmartRefreshLayout srlCommRecom = (SmartRefreshLayout) rootView;

      return new RecommendRefreshBinding((SmartRefreshLayout) rootView, rvCommRecom, srlCommRecom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * The view binding for R.layout.home_recommend. inflate builds the layout, and bind finds the area
 * tab list, the refresh layout and the main list by id, failing at once if any is missing. The
 * root must be a LinearLayout, because bind casts it.
 */
package i4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.alsavik.alsavik.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of the home page's recommend tab (R.layout.home_recommend): area tabs above the refreshable grid. */
public final class HomeRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView areaRecyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private HomeRecommendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView areaRecyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.areaRecyclerView = areaRecyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so the returned root is always the inflated
    // view rather than the parent.
    View root = inflater.inflate(R.layout.home_recommend, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendBinding bind(@NonNull View rootView) {
    RecyclerView areaRecyclerView = rootView.findViewById(R.id.area_recycler_view);
    SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    // A missing id throws here rather than leaving a null field behind.
    if (areaRecyclerView == null || smartRefreshLayout == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in home_recommend");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new HomeRecommendBinding((LinearLayout) rootView, areaRecyclerView, smartRefreshLayout, recyclerView);
  }
}

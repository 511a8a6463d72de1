package app.alsavik.alsavik.databinding;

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
import app.alsavik.binding.TitleBarBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of one inflated activity_live_stream layout; every field is non-null once bind
 * returns.
 */
public final class ActivityLiveStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView rechargeView;

  private ActivityLiveStreamBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding viewTitleBar, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView rechargeView) {
    this.rootView = rootView;
    this.viewTitleBar = viewTitleBar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.rechargeView = rechargeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_stream, parent, false);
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
  public static ActivityLiveStreamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_title_bar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recharge_view;
      RecyclerView rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      return new ActivityLiveStreamBinding((ConstraintLayout) rootView, binding_viewTitleBar, smartRefreshLayout, rechargeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

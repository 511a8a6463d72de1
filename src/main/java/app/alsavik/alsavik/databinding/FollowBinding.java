/*
 * Inflates or wraps a follow view tree and exposes its root ConstraintLayout and seven children.
 * These are a title bar container, a back view, two TextViews each paired with an indicator View,
 * and a ViewPager2. All seven are required: bind throws on the first one absent, and both inflate
 * overloads go through it.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated follow layout; every field is non-null once bind
 * returns.
 */
public final class FollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Typed as plain View, so the layout may use any view class under fl_title_back.
   */
  @NonNull
  public final View flTitleBack;

  @NonNull
  public final TextView tvTab1;

  /**
   * Plain View as well; only the id is checked for tab1_indicator and tab2_indicator.
   */
  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final View tab2Indicator;

  /**
   * The one ViewPager2 in the tree; a view of another class under view_page throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Private, filled only by bind. tvTab1 and tvTab2 share a type, as do the two indicators, so
   * swapping them compiles and silently crosses the tabs; keep this order matched with bind.
   */
  private FollowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewTitleBar, @NonNull View flTitleBack, @NonNull TextView tvTab1, @NonNull View tab1Indicator, @NonNull TextView tvTab2, @NonNull View tab2Indicator, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.viewTitleBar = viewTitleBar;
    this.flTitleBack = flTitleBack;
    this.tvTab1 = tvTab1;
    this.tab1Indicator = tab1Indicator;
    this.tvTab2 = tvTab2;
    this.tab2Indicator = tab2Indicator;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so bind receives the new root; attaching is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.follow, parent, false);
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
  public static FollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If, for example, tv_tab2 is missing, the four earlier ones
      // succeed and the exception names tv_tab2.
      id = R.id.view_title_bar;
      ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_title_back;
      View flTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tab1_indicator;
      View tab1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab1Indicator == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tab2_indicator;
      View tab2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab2Indicator == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws.
      return new FollowBinding((ConstraintLayout) rootView, viewTitleBar, flTitleBack, tvTab1, tab1Indicator, tvTab2, tab2Indicator, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

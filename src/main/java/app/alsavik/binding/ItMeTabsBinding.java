/*
 * Binds layout R.layout.a8: two badge text views, two tab indicators, two tab labels, a title bar
 * and a ViewPager. The title bar is not kept as a view. bind wraps it in a TitleBarBinding, so
 * this object holds another binding, and callers reach the title bar's children through that
 * nested object. inflate builds the tree and calls bind, which throws with the first missing id's
 * name if any lookup fails.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.alsavik.alsavik.R;

/**
 * Реализация ViewBinding для разметки.
 * Связывает View-элементы из XML-разметки с их Java-представлением.
 * Предоставляет типобезопасный доступ к View-элементам.
 */
public final class ItMeTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeView1;

  @NonNull
  public final AppCompatTextView badgeView2;

  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final View tab2Indicator;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * Holds the result of TitleBarBinding.bind on the view at R.id.b07, not the view itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final ViewPager vpItMe;

  private ItMeTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeView1, @NonNull AppCompatTextView badgeView2,
      @NonNull View tab1Indicator, @NonNull View tab2Indicator, @NonNull TextView tvTab1,
      @NonNull TextView tvTab2, @NonNull TitleBarBinding viewTitleBar, @NonNull ViewPager vpItMe) {
    this.rootView = rootView;
    this.badgeView1 = badgeView1;
    this.badgeView2 = badgeView2;
    this.tab1Indicator = tab1Indicator;
    this.tab2Indicator = tab2Indicator;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.viewTitleBar = viewTitleBar;
    this.vpItMe = vpItMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItMeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItMeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItMeTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its search, so a break leaves id naming the missing view. For
    // example, if both R.id.a8g and R.id.b0j are absent, only R.id.a8g is reported.
    missingId: {
      id = R.id.cn;
      AppCompatTextView badgeView1 = ViewBindings.findChildViewById(rootView, id);
      if (badgeView1 == null) {
        break missingId;
      }

      id = R.id.co;
      AppCompatTextView badgeView2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeView2 == null) {
        break missingId;
      }

      id = R.id.a2l;
      View tab1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab1Indicator == null) {
        break missingId;
      }

      id = R.id.a2m;
      View tab2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab2Indicator == null) {
        break missingId;
      }

      id = R.id.a8f;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.a8g;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.b07;
      // Fetched as a plain View because it is only handed to the nested binding below, not stored
      // directly.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs before the ViewPager lookup, so the nested binding is built first. Anything it throws
      // escapes bind before R.id.b0j is checked.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      id = R.id.b0j;
      ViewPager vpItMe = ViewBindings.findChildViewById(rootView, id);
      if (vpItMe == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and another root class fails here with a
      // ClassCastException. The nested binding object is passed in place of the title bar view.
      return new ItMeTabsBinding((ConstraintLayout) rootView, badgeView1, badgeView2, tab1Indicator,
          tab2Indicator, tvTab1, tvTab2, binding_viewTitleBar, vpItMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated layout and keeps typed references to its root and twelve required child
 * views, so callers can reach them without repeated lookups. A caller either calls inflate, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root it already
 * holds. bind looks up each child by id in field order and either returns a fully populated
 * instance or throws at the first child it cannot find. Every field is final and set once in the
 * private constructor, so an instance keeps the same views for its whole life.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.alsavik.R;

import com.alsavik.app.utils.StatusBarView;

public final class FateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to ConstraintLayout, so a layout
   * with any other root type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivMatchPrice;

  public final StatusBarView sbvFate;

  public final TextView tabFollow;

  public final TextView tabNearby;

  public final TextView tabPopular;

  public final TextView tvMatch;

  public final TextView tvMatchCoupon;

  public final TextView tvMatchPrice;

  public final ConstraintLayout viewMatch;

  public final ConstraintLayout viewMatchContent;

  public final LinearLayout viewTab;

  public final ViewPager2 vpFate;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private FateBinding(ConstraintLayout rootView, ImageView ivMatchPrice, StatusBarView sbvFate,
      TextView tabFollow, TextView tabNearby, TextView tabPopular, TextView tvMatch,
      TextView tvMatchCoupon, TextView tvMatchPrice, ConstraintLayout viewMatch,
      ConstraintLayout viewMatchContent, LinearLayout viewTab, ViewPager2 vpFate) {
    this.rootView = rootView;
    this.ivMatchPrice = ivMatchPrice;
    this.sbvFate = sbvFate;
    this.tabFollow = tabFollow;
    this.tabNearby = tabNearby;
    this.tabPopular = tabPopular;
    this.tvMatch = tvMatch;
    this.tvMatchCoupon = tvMatchCoupon;
    this.tvMatchPrice = tvMatchPrice;
    this.viewMatch = viewMatch;
    this.viewMatchContent = viewMatchContent;
    this.viewTab = viewTab;
    this.vpFate = vpFate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  public static FateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  public static FateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent
  ) {
    // attachToRoot is always false here so that inflate returns the layout's own root instead of
    // parent. A given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.a2k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView, so the root itself is never matched by any of the lookups.
   */
  public static FateBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block, and the only normal exit is the return at its
    // end. For example, if the third lookup returns null, id still holds the third constant and
    // the message names that view.
    missingId: {
      id = R.id.r6;
      ImageView ivMatchPrice = ViewBindings.findChildViewById(rootView, R.id.r6);
      if (ivMatchPrice == null) {
        break missingId;
      }

      id = R.id.zy;
      StatusBarView sbvFate = ViewBindings.findChildViewById(rootView, R.id.zy);
      if (sbvFate == null) {
        break missingId;
      }

      id = R.id.a2q;
      TextView tabFollow = ViewBindings.findChildViewById(rootView, R.id.a2q);
      if (tabFollow == null) {
        break missingId;
      }

      id = R.id.a2r;
      TextView tabNearby = ViewBindings.findChildViewById(rootView, R.id.a2r);
      if (tabNearby == null) {
        break missingId;
      }

      id = R.id.a2s;
      TextView tabPopular = ViewBindings.findChildViewById(rootView, R.id.a2s);
      if (tabPopular == null) {
        break missingId;
      }

      id = R.id.a_k;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, R.id.a_k);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.a_l;
      TextView tvMatchCoupon = ViewBindings.findChildViewById(rootView, R.id.a_l);
      if (tvMatchCoupon == null) {
        break missingId;
      }

      id = R.id.a_m;
      TextView tvMatchPrice = ViewBindings.findChildViewById(rootView, R.id.a_m);
      if (tvMatchPrice == null) {
        break missingId;
      }

      id = R.id.b00;
      ConstraintLayout viewMatch = ViewBindings.findChildViewById(rootView, R.id.b00);
      if (viewMatch == null) {
        break missingId;
      }

      id = R.id.b01;
      ConstraintLayout viewMatchContent = ViewBindings.findChildViewById(rootView, R.id.b01);
      if (viewMatchContent == null) {
        break missingId;
      }

      id = R.id.b06;
      LinearLayout viewTab = ViewBindings.findChildViewById(rootView, R.id.b06);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.b0i;
      ViewPager2 vpFate = ViewBindings.findChildViewById(rootView, R.id.b0i);
      if (vpFate == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded.
      return new FateBinding((ConstraintLayout) rootView, ivMatchPrice, sbvFate, tabFollow,
          tabNearby, tabPopular, tvMatch, tvMatchCoupon, tvMatchPrice, viewMatch,
          viewMatchContent, viewTab, vpFate);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

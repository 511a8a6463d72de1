/*
 * Keeps typed references to ten parts of one inflated layout, one of which is a nested binding for
 * an included block rather than a view. inflate creates the layout and hands its root to bind.
 * bind resolves each child by id in field order, stops at the first one that is missing and
 * reports its resource name in a NullPointerException. The nested binding is built inside bind, so
 * a returned instance has every field set.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class SignAwardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView awardRecyclerView;

  public final TextView btnSignIn;

  public final ImageView ivAwardTitle;

  public final RecyclerView signRecyclerView;

  public final TextView tvAwardTitle;

  public final TextView tvDayCount;

  public final TextView tvDayTitle;

  public final TextView tvSubTitle;

  public final TextView tvTime;

  /**
   * Holds a second binding built from the view found under its id, not that view itself. Reach its
   * children through this binding's own fields.
   */
  public final TitleBarBinding viewTitleBar;

  /**
   * Parameters follow field order. Two RecyclerViews and several TextViews share types, so a
   * swapped argument would still compile but bind the wrong view.
   */
  private SignAwardBinding(ConstraintLayout rootView, RecyclerView awardRecyclerView,
      TextView btnSignIn, ImageView ivAwardTitle, RecyclerView signRecyclerView,
      TextView tvAwardTitle, TextView tvDayCount, TextView tvDayTitle, TextView tvSubTitle,
      TextView tvTime, TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.awardRecyclerView = awardRecyclerView;
    this.btnSignIn = btnSignIn;
    this.ivAwardTitle = ivAwardTitle;
    this.signRecyclerView = signRecyclerView;
    this.tvAwardTitle = tvAwardTitle;
    this.tvDayCount = tvDayCount;
    this.tvDayTitle = tvDayTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SignAwardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SignAwardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; parent, when given, only
    // supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.a89, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignAwardBinding bind(View rootView) {
    int id;
    // Any break lands after this block, where id names the lookup that failed.
    missingId: {
      id = R.id.ck;
      RecyclerView awardRecyclerView = ViewBindings.findChildViewById(rootView, R.id.ck);
      if (awardRecyclerView == null) {
        break missingId;
      }

      id = R.id.es;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, R.id.es);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.qt;
      ImageView ivAwardTitle = ViewBindings.findChildViewById(rootView, R.id.qt);
      if (ivAwardTitle == null) {
        break missingId;
      }

      id = R.id.a0v;
      RecyclerView signRecyclerView = ViewBindings.findChildViewById(rootView, R.id.a0v);
      if (signRecyclerView == null) {
        break missingId;
      }

      id = R.id.a9v;
      TextView tvAwardTitle = ViewBindings.findChildViewById(rootView, R.id.a9v);
      if (tvAwardTitle == null) {
        break missingId;
      }

      id = R.id.a_9;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, R.id.a_9);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.a__;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, R.id.a__);
      if (tvDayTitle == null) {
        break missingId;
      }

      id = R.id.aa6;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, R.id.aa6);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.ayj;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.ayj);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.b07;
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b07);
      if (viewTitleBar == null) {
        break missingId;
      }
      // This delegates to TitleBarBinding.bind on the found view. An exception thrown there
      // propagates out of this method directly and does not pass through the missing-id path
      // below.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new SignAwardBinding((ConstraintLayout) rootView, awardRecyclerView, btnSignIn,
          ivAwardTitle, signRecyclerView, tvAwardTitle, tvDayCount, tvDayTitle, tvSubTitle, tvTime,
          binding_viewTitleBar);
    }
    // Reached only through a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

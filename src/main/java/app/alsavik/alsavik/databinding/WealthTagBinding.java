/*
 * Builds the layout aaf. inflate creates it, and bind finds bg_wealth and tv_wealth under its
 * ConstraintLayout root and stores them in bgWealth and tvWealth. The class name and layout name
 * differ, so the layout is reached only through R.layout.aaf. A missing child ends bind with
 * NullPointerException naming its id.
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

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated aaf layout; every field is non-null once bind
 * returns.
 */
public final class WealthTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any widget class is accepted for bg_wealth. tv_wealth must be a TextView.
   */
  @NonNull
  public final View bgWealth;

  @NonNull
  public final TextView tvWealth;

  private WealthTagBinding(@NonNull ConstraintLayout rootView, @NonNull View bgWealth, @NonNull TextView tvWealth) {
    this.rootView = rootView;
    this.bgWealth = bgWealth;
    this.tvWealth = tvWealth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WealthTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WealthTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind casts to
    // ConstraintLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.aaf, parent, false);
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
  public static WealthTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_wealth;
      View bgWealth = ViewBindings.findChildViewById(rootView, id);
      if (bgWealth == null) {
        break missingId;
      }

      id = R.id.tv_wealth;
      TextView tvWealth = ViewBindings.findChildViewById(rootView, id);
      if (tvWealth == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new WealthTagBinding((ConstraintLayout) rootView, bgWealth, tvWealth);
    }
    // id is R.id.bg_wealth or R.id.tv_wealth, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

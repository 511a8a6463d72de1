/*
 * Wraps the inflated month_sign_in_reward view tree with an image, the tv_content text and
 * btn_confirm, which is typed as TextView rather than View. The inflate overloads inflate the
 * layout, optionally add it to a parent and pass the root to bind. bind finds the three children
 * in the order image, tv_content, btn_confirm and only then calls the private constructor. No
 * state is kept besides these final view references.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated month_sign_in_reward layout; every field is non-null once bind
 * returns.
 */
public final class MonthSignInRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnConfirm;

  private MonthSignInRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView tvContent, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.image = image;
    this.tvContent = tvContent;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthSignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthSignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, so bind can cast it.
    // The parent argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.month_sign_in_reward, parent, false);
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
  public static MonthSignInRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup's result is cast to the local's type on assignment, so a child of the wrong
      // class throws ClassCastException rather than reaching the missing-id path.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups found views. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the lookups.
      return new MonthSignInRewardBinding((ConstraintLayout) rootView, image, tvContent, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

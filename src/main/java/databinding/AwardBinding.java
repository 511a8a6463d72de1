/*
 * Binds the award layout, exposing a confirm control, an award image, award text and a title as
 * typed fields. Both inflate overloads lead into bind, which searches the inflated tree for each
 * required id in turn. It constructs the holder only when all four views are present and otherwise
 * throws.
 */
package databinding;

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
 * View binding for layout award.xml: typed handles to the views its callers use.
 */
public final class AwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers can attach click handling without casting to a concrete widget
   * class.
   */
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final ImageView ivAward;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvTitle;

  private AwardBinding(@NonNull ConstraintLayout rootView, @NonNull View btnConfirm, @NonNull ImageView ivAward, @NonNull TextView tvAward, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAward = ivAward;
    this.tvAward = tvAward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so root is the inflated layout root that bind needs. When
    // requested, addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_award;
      ImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.tv_award;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AwardBinding((ConstraintLayout) rootView, btnConfirm, ivAward, tvAward, tvTitle);
    }
    // Reached only through a break, with id holding the first absent view. The message ends in
    // id/tv_title if only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds the sign_in_dialog tree. inflate creates it, optionally adds the root to a parent, and
 * passes it to bind. bind finds eight children by id, among them a custom TaskProgressView and a
 * RecyclerView, and keeps them in final public fields. getRoot returns the ConstraintLayout root.
 * A binding refers to one tree only and keeps no other state, so a new dialog view needs a new
 * inflate call.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.view.TaskProgressView;

/**
 * Holds the views of one inflated sign_in_dialog layout; every field is non-null once bind
 * returns.
 */
public final class SignInDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAward1;

  @NonNull
  public final TextView tvAward2;

  @NonNull
  public final TextView tvAward3;

  /**
   * Typed as TaskProgressView, so task_progress in the layout must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TaskProgressView taskProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View rechargeView;

  @NonNull
  public final View btnRecharge;

  private SignInDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvAward1, @NonNull TextView tvAward2, @NonNull TextView tvAward3, @NonNull TaskProgressView taskProgress, @NonNull RecyclerView recyclerView, @NonNull View rechargeView, @NonNull View btnRecharge) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAward1 = tvAward1;
    this.tvAward2 = tvAward2;
    this.tvAward3 = tvAward3;
    this.taskProgress = taskProgress;
    this.recyclerView = recyclerView;
    this.rechargeView = rechargeView;
    this.btnRecharge = btnRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the returned view is the layout root and not
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sign_in_dialog, parent, false);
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
  public static SignInDialogBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_award1;
      TextView tvAward1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward1 == null) {
        break missingId;
      }

      id = R.id.tv_award2;
      TextView tvAward2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward2 == null) {
        break missingId;
      }

      id = R.id.tv_award3;
      TextView tvAward3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward3 == null) {
        break missingId;
      }

      id = R.id.task_progress;
      TaskProgressView taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recharge_view;
      View rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      View btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new SignInDialogBinding((ConstraintLayout) rootView, ivClose, tvAward1, tvAward2, tvAward3, taskProgress, recyclerView, rechargeView, btnRecharge);
    }
    // Only the first missing view is reported. If both iv_close and btn_recharge are absent, the
    // message names iv_close, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

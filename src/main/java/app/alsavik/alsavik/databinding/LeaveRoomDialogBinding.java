/*
 * Wraps the inflated leave_room_dialog view tree with its btn_leave and btn_minimize controls,
 * both typed only as View. bind looks up btn_leave, then btn_minimize, and builds the instance
 * only if both are present. The inflate overloads inflate the layout and then hand the root to
 * bind.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated leave_room_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LeaveRoomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnLeave;

  @NonNull
  public final View btnMinimize;

  private LeaveRoomDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnLeave, @NonNull View btnMinimize) {
    this.rootView = rootView;
    this.btnLeave = btnLeave;
    this.btnMinimize = btnMinimize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout, narrowing the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static LeaveRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's own layout
    // attributes, so those attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leave_room_dialog, parent, false);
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
  public static LeaveRoomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_leave;
      View btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      id = R.id.btn_minimize;
      View btnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimize == null) {
        break missingId;
      }

      // If both views are missing, only btn_leave is reported, because the lookups stop at the
      // first failure.
      return new LeaveRoomDialogBinding((ConstraintLayout) rootView, btnLeave, btnMinimize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated leave_room_confirm_dialog view tree, holding its avatar image and its two
 * controls btn_follow_and_leave and btn_leave. An instance exists only after bind has found all
 * three children. The inflate overloads inflate the layout, optionally attach it and then delegate
 * to bind. The fields are public and final, so callers read the views directly, and the binding
 * holds no other state.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated leave_room_confirm_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LeaveRoomConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View btnFollowAndLeave;

  @NonNull
  public final View btnLeave;

  private LeaveRoomConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull View btnFollowAndLeave, @NonNull View btnLeave) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.btnFollowAndLeave = btnFollowAndLeave;
    this.btnLeave = btnLeave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveRoomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveRoomConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params for the
    // root. Adding happens on the next lines, which need a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.leave_room_confirm_dialog, parent, false);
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
  public static LeaveRoomConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below, with id still set
    // to the id that was tried last.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.btn_follow_and_leave;
      View btnFollowAndLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowAndLeave == null) {
        break missingId;
      }

      id = R.id.btn_leave;
      View btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      return new LeaveRoomConfirmDialogBinding((ConstraintLayout) rootView, ivAvatar, btnFollowAndLeave, btnLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

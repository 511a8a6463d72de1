/*
 * Wraps the dialog_chat_room_pk_stop layout, whose only required child is a close view typed as a
 * plain View. The inflate overloads create the tree and delegate to bind, which can also wrap a
 * tree that already exists. bind throws a NullPointerException naming btn_close if that view is
 * missing. The root must be a ConstraintLayout.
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
 * Holds the views of one inflated dialog_chat_room_pk_stop layout; every field is non-null once bind
 * returns.
 */
public final class DialogChatRoomPkStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class under btn_close binds.
   */
  @NonNull
  public final View btnClose;

  private DialogChatRoomPkStopBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomPkStopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot wherever the dialog shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomPkStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the dialog root is returned; addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chat_room_pk_stop, parent, false);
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
  public static DialogChatRoomPkStopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break can only leave id as R.id.btn_close.
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogChatRoomPkStopBinding((ConstraintLayout) rootView, btnClose);
    }
    // Resolves R.id.btn_close to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

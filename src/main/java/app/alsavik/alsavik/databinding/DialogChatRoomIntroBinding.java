/*
 * Wraps the dialog_chat_room_intro layout and exposes its intro input and confirm view. The
 * inflate overloads create the tree and delegate to bind, which can also wrap a tree that already
 * exists. bind resolves both children and builds the object only if both exist, and otherwise
 * throws a NullPointerException naming the missing one. The root must be a ConstraintLayout.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated dialog_chat_room_intro layout; every field is non-null once bind
 * returns.
 */
public final class DialogChatRoomIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etIntro;

  /**
   * Typed TextView, so a view of another class under btn_confirm fails during bind.
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * Private, so every instance comes from bind after both lookups succeed.
   */
  private DialogChatRoomIntroBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etIntro, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etIntro = etIntro;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot wherever the dialog content goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the dialog root is returned; if attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_chat_room_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomIntroBinding bind(@NonNull View rootView) {
    int id;
    // et_intro is checked before btn_confirm, and a break leaves id on whichever returned null
    // first.
    missingId: {
      id = R.id.et_intro;
      EditText etIntro = ViewBindings.findChildViewById(rootView, id);
      if (etIntro == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogChatRoomIntroBinding((ConstraintLayout) rootView, etIntro, btnConfirm);
    }
    // Example: with et_intro present and btn_confirm absent, the message ends with the resource
    // name of btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated menu_dialog view tree: three controls typed as View (btn_up, btn_down,
 * btn_invite) and btn_lock typed as TextView, so callers can change its text without a cast.
 * Instances come only from bind, which every inflate overload reaches after inflating and
 * optionally attaching the root. Because all fields are final and non-null, a binding that exists
 * always refers to a complete layout.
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
 * Holds the views of one inflated menu_dialog layout; every field is non-null once bind
 * returns.
 */
public final class MenuDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnUp;

  @NonNull
  public final View btnDown;

  @NonNull
  public final View btnInvite;

  @NonNull
  public final TextView btnLock;

  private MenuDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnUp, @NonNull View btnDown, @NonNull View btnInvite, @NonNull TextView btnLock) {
    this.rootView = rootView;
    this.btnUp = btnUp;
    this.btnDown = btnDown;
    this.btnInvite = btnInvite;
    this.btnLock = btnLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the menu root itself, which bind casts to
    // ConstraintLayout. Passing the parent still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.menu_dialog, parent, false);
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
  public static MenuDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order (up, down, invite, lock) decides which id the error names when several
      // are missing.
      id = R.id.btn_up;
      View btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_down;
      View btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      View btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      // The assignment casts the found view to TextView, so a btn_lock of another view class
      // throws ClassCastException instead of breaking out.
      TextView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      return new MenuDialogBinding((ConstraintLayout) rootView, btnUp, btnDown, btnInvite, btnLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

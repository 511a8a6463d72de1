/*
 * Inflates or wraps a dialog_pk_start view tree and exposes its root ConstraintLayout plus three
 * children as final fields. Both inflate overloads end in bind. A tree that lacks btn_all_mic,
 * recycler_view or btn_start therefore fails the same way, whether it was inflated here or by
 * other code. The object only holds references to views the caller owns.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated dialog_pk_start layout; every field is non-null once bind
 * returns.
 */
public final class DialogPkStartBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under btn_all_mic is accepted.
   */
  @NonNull
  public final View btnAllMic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View btnStart;

  private DialogPkStartBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAllMic, @NonNull RecyclerView recyclerView, @NonNull View btnStart) {
    this.rootView = rootView;
    this.btnAllMic = btnAllMic;
    this.recyclerView = recyclerView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attach set it would return the parent instead of
    // the new root, so attaching is done by addView below and bind always sees the layout's own
    // root.
    View root = inflater.inflate(R.layout.dialog_pk_start, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null and
    // false.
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
  public static DialogPkStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_all_mic;
      View btnAllMic = ViewBindings.findChildViewById(rootView, id);
      if (btnAllMic == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_start;
      View btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      return new DialogPkStartBinding((ConstraintLayout) rootView, btnAllMic, recyclerView, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

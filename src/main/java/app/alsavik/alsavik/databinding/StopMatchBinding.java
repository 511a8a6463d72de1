/*
 * Builds the stop_match tree, whose root must be a ConstraintLayout containing a view with id
 * btn_stop. inflate creates the tree and calls bind, which finds that single child and keeps it in
 * btnStop.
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
 * Holds the views of one inflated stop_match layout; every field is non-null once bind
 * returns.
 */
public final class StopMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnStop;

  private StopMatchBinding(@NonNull ConstraintLayout rootView, @NonNull View btnStop) {
    this.rootView = rootView;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches it by hand
    // when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.stop_match, parent, false);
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
  public static StopMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_stop;
      View btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      return new StopMatchBinding((ConstraintLayout) rootView, btnStop);
    }
    // Reached only when btn_stop is missing, so id always holds R.id.btn_stop here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the area_item layout, or wraps an existing root, and exposes its single name TextView.
 * Both inflate overloads end in bind, which fails fast with a fixed message when tv_name is
 * absent.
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

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated area_item layout; every field is non-null once bind
 * returns.
 */
public final class AreaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The area's name (AreaListAdapter marks the selected one). */
  @NonNull
  public final TextView tvName;

  private AreaItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaItemBinding bind(@NonNull View rootView) {
    // Unlike ViewBindings.findChildViewById, View.findViewById also checks the root itself before
    // searching its descendants.
    TextView tvName = rootView.findViewById(R.id.tv_name);
    if (tvName == null) {
      // The message names tv_name literally, so no resource lookup is needed to report it.
      throw new NullPointerException("Missing required view with ID: tv_name");
    }
    // The cast throws ClassCastException unless the item root is a ConstraintLayout.
    return new AreaItemBinding((ConstraintLayout) rootView, tvName);
  }
}

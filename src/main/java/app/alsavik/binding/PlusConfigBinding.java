/*
 * Binds a layout to its ConstraintLayout root and three children found by id, each as a typed
 * final field. inflate passes the new tree to bind, which throws on the first missing child. The
 * root is exposed twice, privately for getRoot and publicly as root, both the same object.
 */
package app.alsavik.binding;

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

public final class PlusConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlusContent;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView and root receive the same instance from bind.
   */
  private PlusConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlusContent, @NonNull ConstraintLayout root,
      @NonNull TextView tvConfig, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPlusContent = clPlusContent;
    this.root = root;
    this.tvConfig = tvConfig;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns this layout's root, attached to parent afterwards only if requested.
    View root = inflater.inflate(R.layout.dc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.go;
      ConstraintLayout clPlusContent = ViewBindings.findChildViewById(rootView, id);
      if (clPlusContent == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast runs before tvConfig and tvTitle are searched. A
      // root of another type therefore throws ClassCastException even when a later view is
      // missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.a5d;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.a8p;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PlusConfigBinding((ConstraintLayout) rootView, clPlusContent, root, tvConfig,
          tvTitle);
    }
    // If clPlusContent and tvConfig exist but tvTitle does not, id is R.id.a8p here and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

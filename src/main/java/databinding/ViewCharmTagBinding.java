/*
 * Binds the merge layout aa8, which adds a background view, an image and a text for a charm tag to
 * whatever parent receives it. inflate merges those views into the parent, then bind finds them by
 * ID under that parent, so getRoot returns the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout aa8.xml: typed handles to the views its callers use.
 */
public final class ViewCharmTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgCharm;

  @NonNull
  public final ImageView ivCharm;

  @NonNull
  public final TextView tvCharm;

  private ViewCharmTagBinding(@NonNull View rootView, @NonNull View bgCharm, @NonNull ImageView ivCharm, @NonNull TextView tvCharm) {
    this.rootView = rootView;
    this.bgCharm = bgCharm;
    this.ivCharm = ivCharm;
    this.tvCharm = tvCharm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ViewCharmTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Java callers can ignore @NonNull, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.aa8, parent);
    // Binding the parent rather than an inflated root is what lets the lookups see the merged
    // children.
    return bind(parent);
  }

  @NonNull
  public static ViewCharmTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_charm;
      // The order of lookups decides which ID is reported when several are missing, and bg_charm
      // comes first.
      View bgCharm = ViewBindings.findChildViewById(rootView, id);
      if (bgCharm == null) {
        break missingId;
      }

      id = R.id.iv_charm;
      ImageView ivCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm == null) {
        break missingId;
      }

      id = R.id.tv_charm;
      TextView tvCharm = ViewBindings.findChildViewById(rootView, id);
      if (tvCharm == null) {
        break missingId;
      }

      // No class check is made on the root here, so any parent works.
      return new ViewCharmTagBinding((View) rootView, bgCharm, ivCharm, tvCharm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

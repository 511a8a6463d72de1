/*
 * Inflates the channel_item layout, or wraps an existing root, and exposes a checkbox ImageView
 * plus name and price TextViews. Both inflate overloads end in bind, which fetches all three
 * children before checking any of them, and builds a binding only when none is null.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated channel_item layout (a pay channel row of the VIP dialog);
 * every field is non-null once bind returns.
 */
public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView, not a CheckBox widget; any checked look comes from whatever image the caller
   * sets.
   */
  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckbox,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // All three lookups run unconditionally, even when an earlier one has already returned null.
    ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, R.id.iv_checkbox);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
    // A single combined check, so the message names the layout but not which of the three children
    // was absent.
    if (ivCheckbox == null || tvName == null || tvPrice == null) {
      throw new NullPointerException("Missing required view in channel_item");
    }
    // Reached only with all three children present; the root must be a ConstraintLayout.
    return new ChannelItemBinding((ConstraintLayout) rootView, ivCheckbox, tvName, tvPrice);
  }
}

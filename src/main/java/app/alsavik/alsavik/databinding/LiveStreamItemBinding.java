/*
 * Wraps one inflated live_stream_item view tree and keeps references to btn_call, iv_avatar and
 * tv_name alongside the root. bind checks those ids in that order, so the first missing one
 * decides the error message, and the instance is built only when all three were found. Both
 * inflate methods are thin front ends that inflate the layout, optionally add it to a parent and
 * call bind.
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
 * Binding for one live stream user tile: cover, nickname and the call button.
 */
public final class LiveStreamItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the btn_call id may sit on any view class.
   */
  @NonNull
  public final View btnCall;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private LiveStreamItemBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCall, @NonNull ImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root itself rather than the parent,
    // and bind must receive that root. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.live_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_call;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new LiveStreamItemBinding((ConstraintLayout) rootView, btnCall, ivAvatar, tvName);
    }
    // Reached only after a break. id then holds btn_call, iv_avatar or tv_name, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated mic_item view tree: an avatar, a name text, a lock image and the sound_svga
 * SVGAImageView from the svgaplayer library. bind resolves those four ids in that order and throws
 * at the first absent one, so the constructor only ever receives non-null views. The inflate
 * overloads inflate the layout, optionally attach it, then call bind.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated mic_item layout; every field is non-null once bind
 * returns.
 */
public final class MicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivLock;

  /**
   * Declared as SVGAImageView, so the layout must use that class or a subclass for sound_svga.
   * Otherwise the lookup's cast fails with ClassCastException.
   */
  @NonNull
  public final SVGAImageView soundSvga;

  private MicItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull ImageView ivLock, @NonNull SVGAImageView soundSvga) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.ivLock = ivLock;
    this.soundSvga = soundSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the mic_item root itself, which bind needs. When attachToParent is
    // true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.mic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.sound_svga;
      SVGAImageView soundSvga = ViewBindings.findChildViewById(rootView, id);
      if (soundSvga == null) {
        break missingId;
      }

      return new MicItemBinding((ConstraintLayout) rootView, ivAvatar, tvName, ivLock, soundSvga);
    }
    // For example, if only iv_lock is missing, id was last set to R.id.iv_lock and sound_svga was
    // never looked up, so the message names iv_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

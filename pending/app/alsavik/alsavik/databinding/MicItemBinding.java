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

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of one inflated mic_item layout; every field is non-null once bind
 * returns.
 */
public final class MicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView soundSvga;

  private MicItemBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView soundSvga) {
    this.rootView = rootView;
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
    View root = inflater.inflate(R.layout.mic_item, parent, false);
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
  public static MicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sound_svga;
      SVGAImageView soundSvga = ViewBindings.findChildViewById(rootView, id);
      if (soundSvga == null) {
        break missingId;
      }

      return new MicItemBinding((ConstraintLayout) rootView, soundSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

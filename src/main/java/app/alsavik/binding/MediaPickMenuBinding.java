/*
 * Binds a small menu layout whose LinearLayout root holds three text items. inflate builds the
 * tree and calls bind. bind looks the three children up in order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first id it could not find.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPickMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuAlbum;

  @NonNull
  public final TextView menuCamera;

  @NonNull
  public final TextView menuVideo;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private MediaPickMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuAlbum,
      @NonNull TextView menuCamera, @NonNull TextView menuVideo) {
    this.rootView = rootView;
    this.menuAlbum = menuAlbum;
    this.menuCamera = menuCamera;
    this.menuVideo = menuVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. With attachToParent true and a null parent,
    // addView throws.
    View root = inflater.inflate(R.layout.a64, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickMenuBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      // The order only matters for the error: if several items are missing, the message names the
      // first one checked here.
      id = R.id.u5;
      TextView menuAlbum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuAlbum == null) {
        break missingId;
      }

      id = R.id.u6;
      TextView menuCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuCamera == null) {
        break missingId;
      }

      id = R.id.u9;
      TextView menuVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new MediaPickMenuBinding((LinearLayout) rootView, menuAlbum, menuCamera, menuVideo);
    }
    // Resolves the last id assigned before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

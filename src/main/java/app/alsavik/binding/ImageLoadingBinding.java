/*
 * Binds a layout whose root is a ConstraintLayout to four required children: two image views, a
 * frame layout and a loading indicator view from the com.wang.avi library. inflate delegates to
 * bind, which finds them by id in order and throws on the first one missing, naming it.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.wang.avi.AVLoadingIndicatorView;

public final class ImageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView placeHolderImageView;

  /**
   * Callable only from bind, after all four lookups succeeded.
   */
  private ImageLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull AVLoadingIndicatorView indicatorView, @NonNull FrameLayout loadingView,
      @NonNull ImageView placeHolderImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.placeHolderImageView = placeHolderImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a non-null parent only
    // lends layout parameters until the addView below.
    View root = inflater.inflate(R.layout.a8j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break leaves this block with id set to the failed lookup; execution cannot fall out of the
    // block normally, because it ends in a return.
    missingId: {
      id = R.id.n_;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nq;
      // The indicator must be an AVLoadingIndicatorView or a subclass. Another view type under
      // this id throws ClassCastException, not the missing-view error.
      AVLoadingIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.t8;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.wr;
      ImageView placeHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImageView == null) {
        break missingId;
      }

      return new ImageLoadingBinding((ConstraintLayout) rootView, imageView, indicatorView,
          loadingView, placeHolderImageView);
    }
    // For example, if imageView and indicatorView are found but loadingView is not, id is R.id.t8
    // here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

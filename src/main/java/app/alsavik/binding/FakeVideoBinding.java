/*
 * Binds R.layout.fake_video. inflate creates the tree and passes its root to bind, which requires
 * one FrameLayout descendant with id lk and wraps root and lk in an immutable binding. bind casts
 * the root to FrameLayout, so an already inflated tree must have that root type.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * Binding for the video call screens: the container their call fragments are shown in.
 */
public final class FakeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lk;

  private FakeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lk) {
    this.rootView = rootView;
    this.lk = lk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, and a given parent only supplies
    // layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fake_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // If lk is absent, the break skips the return and id still holds R.id.lk for the error
    // message.
    missingId: {
      id = R.id.lk;
      FrameLayout lk = ViewBindings.findChildViewById(rootView, id);
      if (lk == null) {
        break missingId;
      }

      return new FakeVideoBinding((FrameLayout) rootView, lk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

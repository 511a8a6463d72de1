/*
 * Binds the video_stream_details layout, whose only required child is a ViewPager2 under a
 * ConstraintLayout root. inflate creates the tree and defers to bind, which looks the pager up by
 * ID and fails with the resource name if it is absent. Setting an adapter or orientation on the
 * pager is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;

/**
 * View binding for layout video_stream_details.xml: typed handles to the views its callers use.
 */
public final class VideoStreamDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vp;

  private VideoStreamDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStreamDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStreamDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_stream_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoStreamDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      // Only descendants of the root are searched, so a root that is itself the pager does not
      // satisfy this lookup.
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new VideoStreamDetailsBinding((ConstraintLayout) rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a match_guide layout to eight typed child views: a start button and two covers held as
 * plain View, two images, a RecyclerView, a title text and a TextureView for video preview. Each
 * inflate overload creates the tree and hands it to bind, which finds every child by ID in
 * declaration order and gives up at the first absent one. A returned binding therefore has all
 * nine references set, with getRoot giving the ConstraintLayout they were found under.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout match_guide.xml: typed handles to the views its callers use.
 */
public final class MatchGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just View methods unless they cast.
   */
  @NonNull
  public final View btnStart;

  @NonNull
  public final View cover1;

  @NonNull
  public final View cover2;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holding this reference does not mean its surface is ready; a TextureView gets its
   * SurfaceTexture only after it is attached to a window.
   */
  @NonNull
  public final TextureView videoPreview;

  private MatchGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View btnStart, @NonNull View cover1, @NonNull View cover2, @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle, @NonNull TextureView videoPreview) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so the returned view is the layout
    // root; addView runs only when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.match_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGuideBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share this block; whichever fails first breaks out with id still set to its
    // own ID, so later views are never searched. Example: a layout without iv_male reports iv_male
    // even if recycler_view is also missing.
    missingId: {
      id = R.id.btn_start;
      View btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cover1;
      View cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      View cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_preview;
      TextureView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      return new MatchGuideBinding((ConstraintLayout) rootView, btnStart, cover1, cover2, ivFemale, ivMale, recyclerView, tvTitle, videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

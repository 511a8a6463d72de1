/*
 * Binds R.layout.award_item. inflate creates the tree and hands its root to bind, which looks up
 * image, iv_sign_in, text1 and tv_content in that order. It builds an immutable binding only when
 * all four are present and otherwise throws, naming the first missing id. The root must be a
 * ConstraintLayout because bind casts it.
 */
package app.alsavik.binding;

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
 * Binding for one award of the sign-in dialog.
 */
public final class AwardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivSignIn;

  /**
   * text1 and tv_content are both TextViews; only their ids tell them apart, so bind must keep
   * each lookup paired with its own field.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvContent;

  private AwardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image,
      @NonNull ImageView ivSignIn,
      @NonNull TextView text1,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.text1 = text1;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.award_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The break jumps past the return to the error path with id naming the view that was missing.
    // For example, a missing text1 is reported after image and iv_sign_in succeed.
    missingId: {
      id = R.id.image;
      // The generic lookup result is cast to ImageView on assignment, so a view of another class
      // under this id throws ClassCastException.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_sign_in;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new AwardItemBinding((ConstraintLayout) rootView, image, ivSignIn, text1, tvContent);
    }
    // The numeric id is turned into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

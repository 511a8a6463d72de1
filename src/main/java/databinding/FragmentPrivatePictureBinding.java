/*
 * Inflates fragment_private_picture and binds its views. bind finds two nested ConstraintLayouts,
 * an ImageView and a TextView by id, and keeps them in final fields next to the root. Lookups run
 * in a fixed order and stop at the first missing id, which is reported by name in a
 * NullPointerException.
 */
package databinding;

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
 * View binding for layout fragment_private_picture.xml: typed handles to the views its callers use.
 */
public final class FragmentPrivatePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBeLocked;

  @NonNull
  public final ConstraintLayout clUnlocked;

  @NonNull
  public final ImageView pvPrivatePicture;

  @NonNull
  public final TextView tvCoin;

  private FragmentPrivatePictureBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBeLocked, @NonNull ConstraintLayout clUnlocked, @NonNull ImageView pvPrivatePicture, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.clBeLocked = clBeLocked;
    this.clUnlocked = clUnlocked;
    this.pvPrivatePicture = pvPrivatePicture;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivatePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivatePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root. Attaching is done separately
    // below and only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_private_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivatePictureBinding bind(@NonNull View rootView) {
    int id;
    // On break, the label carries control to the error path with id still set to the lookup that
    // failed.
    missingId: {
      // id is assigned before each lookup so that, on break, it still names the view that was not
      // found. Because cl_be_locked is checked first, it is reported when several views are
      // absent.
      id = R.id.cl_be_locked;
      ConstraintLayout clBeLocked = ViewBindings.findChildViewById(rootView, id);
      if (clBeLocked == null) {
        break missingId;
      }

      id = R.id.cl_unlocked;
      ConstraintLayout clUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (clUnlocked == null) {
        break missingId;
      }

      id = R.id.pv_private_picture;
      ImageView pvPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (pvPrivatePicture == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // Built only after all four lookups succeeded. rootView must itself be a ConstraintLayout,
      // or the cast throws.
      return new FragmentPrivatePictureBinding((ConstraintLayout) rootView, clBeLocked, clUnlocked, pvPrivatePicture, tvCoin);
    }
    // Converts the failed id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one wallet record layout: a ConstraintLayout root with four text views. inflate builds the
 * views and bind finds each text view by id in a fixed order. bind then returns them with the
 * root, or throws a NullPointerException naming the first missing id. With the three-argument
 * inflate, a parent passed with attachToParent false supplies layout params without adding the
 * view to it.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWalletAmount;

  @NonNull
  public final TextView tvWalletDesc;

  @NonNull
  public final TextView tvWalletTime;

  @NonNull
  public final TextView tvWalletTitle;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private WalletItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvWalletAmount,
      @NonNull TextView tvWalletDesc, @NonNull TextView tvWalletTime,
      @NonNull TextView tvWalletTitle) {
    this.rootView = rootView;
    this.tvWalletAmount = tvWalletAmount;
    this.tvWalletDesc = tvWalletDesc;
    this.tvWalletTime = tvWalletTime;
    this.tvWalletTitle = tvWalletTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. A true attachToParent adds it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      // The lookups run amount, description, time, title. If the amount view is missing it is the
      // one reported, even when the others are absent too.
      id = R.id.a9b;
      TextView tvWalletAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      id = R.id.a9c;
      TextView tvWalletDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletDesc == null) {
        break missingId;
      }

      id = R.id.a9f;
      TextView tvWalletTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTime == null) {
        break missingId;
      }

      id = R.id.a9g;
      TextView tvWalletTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout. Otherwise
      // ClassCastException is thrown.
      return new WalletItemBinding((ConstraintLayout) rootView, tvWalletAmount, tvWalletDesc,
          tvWalletTime, tvWalletTitle);
    }
    // getResourceName reads the id set just before the failed lookup, and throws NotFoundException
    // if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

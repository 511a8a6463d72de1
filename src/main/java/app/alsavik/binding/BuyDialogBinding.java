/*
 * Builds a typed holder for the views of layout R.layout.cj. inflate creates the view tree and
 * hands it to bind, which looks up eight child views by id and either returns an instance holding
 * them or throws, naming the first id it could not find. Callers then read the public final fields
 * and getRoot. Nothing is looked up again after construction, so each field keeps the view that
 * existed when bind ran.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class BuyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final FrameLayout view2;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private BuyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1, @NonNull View bg2,
      @NonNull TextView btnBuy, @NonNull ImageView ivClose, @NonNull ImageView ivCoin,
      @NonNull TextView tvDesc, @NonNull ConstraintLayout view1,
      @NonNull FrameLayout view2) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.ivCoin = ivCoin;
    this.tvDesc = tvDesc;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without attaching it. The addView below attaches the root only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so after a null result and a break, id names that
    // exact view. The return inside the block means the code after it runs only after a break.
    missingId: {
      id = R.id.d5;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.d6;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.du;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ox;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.a5k;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.azo;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.azp;
      FrameLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Another root class fails here with
      // a ClassCastException instead of the missing-view error.
      return new BuyDialogBinding((ConstraintLayout) rootView, bg1, bg2, btnBuy, ivClose, ivCoin,
          tvDesc, view1, view2);
    }
    // For example, if R.id.d5 and R.id.d6 are found but R.id.du is not, id is still R.id.du here,
    // and the message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

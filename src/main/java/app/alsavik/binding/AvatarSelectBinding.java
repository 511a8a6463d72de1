/*
 * Binds layout a3 to typed fields: nine child views of several widget classes plus a
 * SimpleTitleBarBinding over the child b07. Both inflate overloads end in bind, which looks the
 * children up in field order, stops at the first missing one with a NullPointerException naming
 * its id, and otherwise builds an immutable holder whose root is the layout's ConstraintLayout.
 * Callers reach the views only through the public fields and the nested title bar binding.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.common.view.RoundRelativeLayout;

public final class AvatarSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; the constructor is only called with the cast root from bind, so it is the
   * top of the inflated a3 tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageButton iBtnAvatarError;

  @NonNull
  public final ImageView ivSelectAvatar;

  @NonNull
  public final LinearLayout llAvatarMan;

  @NonNull
  public final LinearLayout llAvatarWoman;

  @NonNull
  public final RelativeLayout rlAvatarExample;

  @NonNull
  public final RoundRelativeLayout rrlSelectAvatar;

  @NonNull
  public final TextView tvAvatarContent;

  @NonNull
  public final TextView tvAvatarError;

  /**
   * Holds a SimpleTitleBarBinding, not the b07 view itself; that view is reached through the
   * nested binding.
   */
  @NonNull
  public final SimpleTitleBarBinding viewTitleBar;

  /**
   * Private and called only from bind, once all ten lookups have returned non-null views.
   */
  private AvatarSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageButton iBtnAvatarError, @NonNull ImageView ivSelectAvatar,
      @NonNull LinearLayout llAvatarMan, @NonNull LinearLayout llAvatarWoman,
      @NonNull RelativeLayout rlAvatarExample, @NonNull RoundRelativeLayout rrlSelectAvatar,
      @NonNull TextView tvAvatarContent, @NonNull TextView tvAvatarError,
      @NonNull SimpleTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnAvatarError = iBtnAvatarError;
    this.ivSelectAvatar = ivSelectAvatar;
    this.llAvatarMan = llAvatarMan;
    this.llAvatarWoman = llAvatarWoman;
    this.rlAvatarExample = rlAvatarExample;
    this.rrlSelectAvatar = rrlSelectAvatar;
    this.tvAvatarContent = tvAvatarContent;
    this.tvAvatarError = tvAvatarError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the layout params of the root are then not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so a break carries the id of the view that was not
      // found; if e1 is missing, the error names e1 and no other lookup runs.
      id = R.id.e1;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.mo;
      // findChildViewById is generic, so the returned view is cast to the type of the local
      // variable; a view with id mo that is not an ImageButton throws a ClassCastException here
      // instead of breaking out.
      ImageButton iBtnAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (iBtnAvatarError == null) {
        break missingId;
      }

      id = R.id.q4;
      ImageView ivSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAvatar == null) {
        break missingId;
      }

      id = R.id.sc;
      LinearLayout llAvatarMan = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarMan == null) {
        break missingId;
      }

      id = R.id.sd;
      LinearLayout llAvatarWoman = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarWoman == null) {
        break missingId;
      }

      id = R.id.yo;
      RelativeLayout rlAvatarExample = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarExample == null) {
        break missingId;
      }

      id = R.id.z9;
      // RoundRelativeLayout is looked up the same way as the platform widgets; only its presence
      // under id z9 and its type are checked.
      RoundRelativeLayout rrlSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rrlSelectAvatar == null) {
        break missingId;
      }

      id = R.id.a4u;
      TextView tvAvatarContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarContent == null) {
        break missingId;
      }

      id = R.id.a4v;
      TextView tvAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarError == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The found b07 view is handed to SimpleTitleBarBinding.bind, so any requirement it has on
      // its own children is enforced there, not here.
      SimpleTitleBarBinding binding_viewTitleBar = SimpleTitleBarBinding.bind(viewTitleBar);

      // Casting rootView requires the a3 root to be a ConstraintLayout; a different root fails
      // with a ClassCastException even though every child was found.
      return new AvatarSelectBinding((ConstraintLayout) rootView, btnConfirm, iBtnAvatarError,
          ivSelectAvatar, llAvatarMan, llAvatarWoman, rlAvatarExample, rrlSelectAvatar,
          tvAvatarContent, tvAvatarError, binding_viewTitleBar);
    }
    // Only a break reaches this point, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

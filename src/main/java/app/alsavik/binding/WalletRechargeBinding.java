/*
 * Binds a wallet top-up screen: a ConstraintLayout root holding a Banner, a RecyclerView, several
 * images and texts, a nested ConstraintLayout and an included title bar. bind checks nine ids in a
 * fixed order, wraps the title bar view in TitleBarBinding, and returns them all. The first
 * missing id ends the search with a NullPointerException naming it. Once constructed, every field
 * is non-null and refers to a view found under the same root.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

public final class WalletRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * A plain View that bind does not cast, so any view type under its id is accepted.
   */
  @NonNull
  public final View bgTop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final ConstraintLayout rechargeBonusTip;

  @NonNull
  public final RecyclerView rvWalletRecharge;

  /**
   * Typed as AppCompatTextView, so the view under this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvWalletGold;

  /**
   * Nested binding for the included title bar. Its own children are reached through it, not
   * through fields here.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so every instance is built from views that bind has already found.
   */
  private WalletRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull View bgTop, @NonNull ImageView image, @NonNull AppCompatImageView ivRecord,
      @NonNull ConstraintLayout rechargeBonusTip, @NonNull RecyclerView rvWalletRecharge,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvWalletGold,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.bgTop = bgTop;
    this.image = image;
    this.ivRecord = ivRecord;
    this.rechargeBonusTip = rechargeBonusTip;
    this.rvWalletRecharge = rvWalletRecharge;
    this.tvTitle = tvTitle;
    this.tvWalletGold = tvWalletGold;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. With attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.a8e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechargeBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      id = R.id.cs;
      // Banner is a library view class. The cast fails if the layout places another type under
      // this id.
      Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.d7;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.n7;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.q0;
      AppCompatImageView ivRecord = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.y3;
      // A ConstraintLayout nested inside the root. Its own children are not bound here.
      ConstraintLayout rechargeBonusTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeBonusTip == null) {
        break missingId;
      }

      id = R.id.zl;
      RecyclerView rvWalletRecharge = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWalletRecharge == null) {
        break missingId;
      }

      // This lookup must find an AppCompatTextView. A plain TextView under this id fails the cast.
      id = R.id.a8p;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.a9e;
      TextView tvWalletGold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletGold == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the title bar view has passed its null check.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root cast comes last, so a wrong root type is detected only after all nine lookups
      // succeed.
      return new WalletRechargeBinding((ConstraintLayout) rootView, banner, bgTop, image, ivRecord,
          rechargeBonusTip, rvWalletRecharge, tvTitle, tvWalletGold, binding_viewTitleBar);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

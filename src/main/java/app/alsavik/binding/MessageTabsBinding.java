/*
 * Collects eleven child views of a layout rooted in a ConstraintLayout into one holder with final
 * fields. These are SVGA, text, image and container views and a ViewPager2. An instance comes only
 * from bind, reached directly or from either inflate overload. bind resolves the ids one after
 * another and either returns an instance with every field set or throws, so a caller never sees a
 * partly bound holder. Apart from the views themselves, instances share no state.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;

public final class MessageTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView boxSvga;

  @NonNull
  public final ConstraintLayout btnBox;

  @NonNull
  public final AppCompatTextView btnOpenNotify;

  @NonNull
  public final ConstraintLayout btnVip;

  @NonNull
  public final FrameLayout flMessageClear;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout rlMessagePermission;

  @NonNull
  public final TextView tabCall;

  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ViewPager2 vpMessage;

  /**
   * The constructor is private, so every argument it receives has already passed a null check in
   * bind.
   */
  private MessageTabsBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView boxSvga,
      @NonNull ConstraintLayout btnBox, @NonNull AppCompatTextView btnOpenNotify,
      @NonNull ConstraintLayout btnVip, @NonNull FrameLayout flMessageClear,
      @NonNull ImageView ivVip, @NonNull LinearLayout rlMessagePermission,
      @NonNull TextView tabCall, @NonNull TextView tabMessage, @NonNull TextView tvVipTime,
      @NonNull ViewPager2 vpMessage) {
    this.rootView = rootView;
    this.boxSvga = boxSvga;
    this.btnBox = btnBox;
    this.btnOpenNotify = btnOpenNotify;
    this.btnVip = btnVip;
    this.flMessageClear = flMessageClear;
    this.ivVip = ivVip;
    this.rlMessagePermission = rlMessagePermission;
    this.tabCall = tabCall;
    this.tabMessage = tabMessage;
    this.tvVipTime = tvVipTime;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that parent's LayoutParams are still applied,
    // then added only if attachToParent is true. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.a2d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTabsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Each step records the id before searching. The labelled break skips the constructor and
      // jumps to the error path with id still naming the lookup that failed.
      id = R.id.dk;
      SVGAImageView boxSvga = ViewBindings.findChildViewById(rootView, R.id.dk);
      if (boxSvga == null) {
        break missingId;
      }

      id = R.id.dt;
      // btnBox and btnVip are ConstraintLayouts found below the root. findChildViewById does not
      // match the root ConstraintLayout itself, so these cannot resolve to it.
      ConstraintLayout btnBox = ViewBindings.findChildViewById(rootView, R.id.dt);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.em;
      AppCompatTextView btnOpenNotify = ViewBindings.findChildViewById(rootView, R.id.em);
      if (btnOpenNotify == null) {
        break missingId;
      }

      id = R.id.ex;
      ConstraintLayout btnVip = ViewBindings.findChildViewById(rootView, R.id.ex);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.ln;
      FrameLayout flMessageClear = ViewBindings.findChildViewById(rootView, R.id.ln);
      if (flMessageClear == null) {
        break missingId;
      }

      id = R.id.qo;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, R.id.qo);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.yx;
      LinearLayout rlMessagePermission = ViewBindings.findChildViewById(rootView, R.id.yx);
      if (rlMessagePermission == null) {
        break missingId;
      }

      id = R.id.a2n;
      TextView tabCall = ViewBindings.findChildViewById(rootView, R.id.a2n);
      if (tabCall == null) {
        break missingId;
      }

      id = R.id.a2o;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, R.id.a2o);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.a9_;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, R.id.a9_);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.b0l;
      // The ViewPager2 type is enforced by the cast at assignment. A view with this id of another
      // class throws ClassCastException, not the missing-view NullPointerException.
      ViewPager2 vpMessage = ViewBindings.findChildViewById(rootView, R.id.b0l);
      if (vpMessage == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded. The root cast is the last check and
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new MessageTabsBinding((ConstraintLayout) rootView, boxSvga, btnBox, btnOpenNotify,
          btnVip, flMessageClear, ivVip, rlMessagePermission, tabCall, tabMessage, tvVipTime,
          vpMessage);
    }
    // Only the first missing id is reported, because the break leaves the block before the later
    // lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

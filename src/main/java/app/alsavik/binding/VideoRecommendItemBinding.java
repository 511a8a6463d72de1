/*
 * Binds layout R.layout.b7, which has thirteen required child views: a call container, a chat
 * image, three call icons, region and status views, a DefaultImageView, a LinearLayout, three text
 * views and a FrameLayout. inflate builds the tree and calls bind. bind searches for each id in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException with that
 * id's resource name. When all thirteen are found, it builds the instance, and its final fields
 * keep those views for the object's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;
import app.lorletor.alsavik.view.DefaultImageView;

public final class VideoRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a ConstraintLayout, so callers get the container at this id, not a Button.
   */
  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View ivStatus;

  @NonNull
  public final DefaultImageView rivHomeVideoRecommendAvatar;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvStatus;

  /**
   * A FrameLayout here, while BuyDialogBinding binds the same id, R.id.azo, as a ConstraintLayout.
   * Each binding must therefore be used only with its own layout, or the cast in bind fails.
   */
  @NonNull
  public final FrameLayout view1;

  /**
   * Private, so instances come only from bind, after all thirteen lookups have succeeded.
   */
  private VideoRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCall, @NonNull ImageView btnChat, @NonNull ImageView iconCall,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2,
      @NonNull ImageView ivRegion, @NonNull View ivStatus,
      @NonNull DefaultImageView rivHomeVideoRecommendAvatar, @NonNull LinearLayout statusView,
      @NonNull TextView tvNickname, @NonNull TextView tvRegion, @NonNull TextView tvStatus,
      @NonNull FrameLayout view1) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivRegion = ivRegion;
    this.ivStatus = ivStatus;
    this.rivHomeVideoRecommendAvatar = rivHomeVideoRecommendAvatar;
    this.statusView = statusView;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.tvStatus = tvStatus;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.b7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecommendItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if R.id.ri and R.id.a8a are both absent, the error names R.id.ri, and
    // nothing after it is checked.
    missingId: {
      id = R.id.dv;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dz;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.mz;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n0;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n1;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.rj;
      View ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.yl;
      // The result is cast to DefaultImageView. A view at this id of another class throws a
      // ClassCastException here instead of breaking out.
      DefaultImageView rivHomeVideoRecommendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivHomeVideoRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.a22;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aa1;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.azo;
      FrameLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Another root class throws a
      // ClassCastException here.
      return new VideoRecommendItemBinding((ConstraintLayout) rootView, btnCall, btnChat, iconCall,
          iconCallLine1, iconCallLine2, ivRegion, ivStatus, rivHomeVideoRecommendAvatar,
          statusView, tvNickname, tvRegion, tvStatus, view1);
    }
    // Converts the failing numeric id into its package:type/entry name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

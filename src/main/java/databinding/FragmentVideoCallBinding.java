/*
 * Inflates fragment_video_call and binds nineteen of its views: buttons, image and text views, an
 * SVGAImageView, a media3 PlayerView and a TextureView. inflate passes the inflated root to bind.
 * bind resolves each view by id in the order listed and builds the instance only after all of them
 * are found, so callers never get a partly filled binding. The first id not found ends binding
 * with a NullPointerException that names that id.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding for layout fragment_video_call.xml: typed handles to the views its callers use.
 */
public final class FragmentVideoCallBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.ft, not from an id matching this field's name. Renaming either the field or
   * the id must keep this pairing.
   */
  @NonNull
  public final View btnAccept;

  @NonNull
  public final View btnCall;

  @NonNull
  public final SVGAImageView btnCallSvga;

  /**
   * Filled from R.id.g9 and looked up fourth, after btn_call_svga.
   */
  @NonNull
  public final View btnRefuse;

  @NonNull
  public final View cardSmall;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final View loadview;

  /**
   * Binding only locates this PlayerView; nothing here gives it a player.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * A plain TextureView located by id. This class sets no surface listener on it.
   */
  @NonNull
  public final TextureView ttSmall;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View videoCover;

  private FragmentVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAccept, @NonNull View btnCall, @NonNull SVGAImageView btnCallSvga, @NonNull View btnRefuse, @NonNull View cardSmall, @NonNull ImageView ivAccept, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivPrice, @NonNull ImageView ivRegion, @NonNull View loadview, @NonNull PlayerView playerView, @NonNull TextureView ttSmall, @NonNull TextView tvCallStatus, @NonNull TextView tvLiveStatus, @NonNull TextView tvNickname, @NonNull TextView tvPrice, @NonNull TextView tvText, @NonNull View videoCover) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCall = btnCall;
    this.btnCallSvga = btnCallSvga;
    this.btnRefuse = btnRefuse;
    this.cardSmall = cardSmall;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.loadview = loadview;
    this.playerView = playerView;
    this.ttSmall = ttSmall;
    this.tvCallStatus = tvCallStatus;
    this.tvLiveStatus = tvLiveStatus;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvText = tvText;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root. Attaching is a separate
    // addView, and when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. A null result breaks out of this labeled block
    // and carries that id to the error code below.
    missingId: {
      // Order affects only the error message: of the nineteen lookups, the first missing id in
      // this sequence is the one named.
      id = R.id.ft;
      View btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCall;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_call_svga;
      SVGAImageView btnCallSvga = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSvga == null) {
        break missingId;
      }

      // Like btnAccept, this field's id is named differently from the field that keeps it.
      id = R.id.g9;
      View btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.card_small;
      View cardSmall = ViewBindings.findChildViewById(rootView, id);
      if (cardSmall == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_price;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.loadview;
      View loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tt_small;
      TextureView ttSmall = ViewBindings.findChildViewById(rootView, id);
      if (ttSmall == null) {
        break missingId;
      }

      id = R.id.tv_call_status;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.video_cover;
      View videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // All nineteen views were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentVideoCallBinding((ConstraintLayout) rootView, btnAccept, btnCall, btnCallSvga, btnRefuse, cardSmall, ivAccept, ivAvatar, ivCover, ivPrice, ivRegion, loadview, playerView, ttSmall, tvCallStatus, tvLiveStatus, tvNickname, tvPrice, tvText, videoCover);
    }
    // Turns the failing id into its resource name. For example, if tv_price were the first missing
    // view, the message would name tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

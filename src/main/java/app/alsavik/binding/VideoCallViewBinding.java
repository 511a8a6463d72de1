/*
 * Binds a large layout with twenty-one required children under a root ConstraintLayout. These are
 * seven FrameLayouts, a TextureView, four ImageViews, two LinearLayouts, an SVGAImageView, four
 * TextViews, a FreeView and an inner ConstraintLayout. The two inflate overloads and direct
 * callers all reach bind. bind performs twenty-one ordered lookups and stops at the first one that
 * returns null. Only if every lookup succeeds does it call the private constructor. Afterwards the
 * public final fields give callers direct, non-null access to each view for the life of the
 * binding.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

import com.alsavik.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Every field is assigned once in the constructor, and only non-null values reach it, so callers
 * never need null checks on these views.
 */
public final class VideoCallViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnCamera;

  @NonNull
  public final FrameLayout btnCameraSwitch;

  @NonNull
  public final FrameLayout btnChat;

  @NonNull
  public final FrameLayout btnCoin;

  @NonNull
  public final FrameLayout btnGift;

  @NonNull
  public final FrameLayout btnMic;

  @NonNull
  public final FrameLayout btnStop;

  @NonNull
  public final TextureView fullVideo;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final LinearLayout loading;

  /**
   * Declared with the SVGAImageView type, so the view found under a2i must be an instance of that
   * class.
   */
  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNickname;

  /**
   * Typed as FreeView, so the view found under a7h must be that class or a subclass.
   */
  @NonNull
  public final FreeView tvPlayView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVideoCallClarityTips;

  @NonNull
  public final ConstraintLayout userView;

  @NonNull
  public final LinearLayout vfConversationGift;

  /**
   * Private so that an instance cannot exist with any of the twenty-one views missing. Arguments
   * arrive in the same order as bind's lookups.
   */
  private VideoCallViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnCamera,
      @NonNull FrameLayout btnCameraSwitch, @NonNull FrameLayout btnChat,
      @NonNull FrameLayout btnCoin, @NonNull FrameLayout btnGift, @NonNull FrameLayout btnMic,
      @NonNull FrameLayout btnStop, @NonNull TextureView fullVideo, @NonNull ImageView ivCamera,
      @NonNull ImageView ivMic, @NonNull ImageView ivPrice, @NonNull ImageView ivRegion,
      @NonNull LinearLayout loading, @NonNull SVGAImageView svgaGift, @NonNull TextView tvDuration,
      @NonNull TextView tvNickname, @NonNull FreeView tvPlayView, @NonNull TextView tvPrice,
      @NonNull TextView tvVideoCallClarityTips, @NonNull ConstraintLayout userView,
      @NonNull LinearLayout vfConversationGift) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnChat = btnChat;
    this.btnCoin = btnCoin;
    this.btnGift = btnGift;
    this.btnMic = btnMic;
    this.btnStop = btnStop;
    this.fullVideo = fullVideo;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.loading = loading;
    this.svgaGift = svgaGift;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvPlayView = tvPlayView;
    this.tvPrice = tvPrice;
    this.tvVideoCallClarityTips = tvVideoCallClarityTips;
    this.userView = userView;
    this.vfConversationGift = vfConversationGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so root layout params from
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root rather than
    // parent. The explicit addView then attaches it, so a null parent with attachToParent true
    // fails at that call.
    View root = inflater.inflate(R.layout.a28, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallViewBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited either by the return at its end or by a break. A break falls through to
    // the throw with id holding the most recent lookup's id.
    missingId: {
      id = R.id.btn_camera;
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.f1;
      FrameLayout btnCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      FrameLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_coin;
      FrameLayout btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      FrameLayout btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      FrameLayout btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.m1;
      // The lookup result is assigned to TextureView, so the view under m1 must be a TextureView
      // or a subclass, or the assignment fails with a ClassCastException.
      TextureView fullVideo = ViewBindings.findChildViewById(rootView, id);
      if (fullVideo == null) {
        break missingId;
      }

      id = R.id.qv;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.r7;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.t7;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.a2i;
      SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, id);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.a_a;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a7h;
      FreeView tvPlayView = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayView == null) {
        break missingId;
      }

      // a_w is also looked up as tvPrice in DayPriceItemBinding. Each search is confined to the
      // given root's children, so the two layouts resolve it separately.
      id = R.id.a_w;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a95;
      TextView tvVideoCallClarityTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallClarityTips == null) {
        break missingId;
      }

      id = R.id.az2;
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.azh;
      LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, id);
      if (vfConversationGift == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have passed. The root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new VideoCallViewBinding((ConstraintLayout) rootView, btnCamera, btnCameraSwitch,
          btnChat, btnCoin, btnGift, btnMic, btnStop, fullVideo, ivCamera, ivMic, ivPrice, ivRegion,
          loading, svgaGift, tvDuration, tvNickname, tvPlayView, tvPrice, tvVideoCallClarityTips,
          userView, vfConversationGift);
    }
    // Converts id to its resource name for the message. If bind stopped at btn_mic, for example,
    // the exception names that entry, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

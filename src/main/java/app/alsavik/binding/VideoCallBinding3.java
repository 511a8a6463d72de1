/*
 * Binds a large layout with a ConstraintLayout root and twenty-eight required children of mixed
 * types, among them FrameLayout buttons, a TextureView, an EditText, a RecyclerView and
 * third-party or app-specific views. inflate creates the layout and hands its root to bind. bind
 * fetches every child by id in a fixed order matching the field declarations, and the first null
 * stops the process with a NullPointerException naming that id. Only when every lookup succeeds
 * does the private constructor run, so each public field of a returned instance is non-null and
 * fixed for the instance's life.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class VideoCallBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper, and its visibility setting is applied to the views it
   * references in the layout.
   */
  public final Group bottomGroup;

  public final FrameLayout btnCamera;

  public final FrameLayout btnCameraSwitch;

  public final FrameLayout btnChat;

  public final FrameLayout btnCoin;

  public final FrameLayout btnGift;

  public final FrameLayout btnMic;

  public final FrameLayout btnStop;

  public final EditText editVideoCallMsg;

  /**
   * Being a TextureView, its SurfaceTexture becomes available only after the view is attached to a
   * window, so anything rendering into it has to wait for that.
   */
  public final TextureView fullVideo;

  public final ImageButton iBtnVideoCallAutoTran;

  public final ImageButton iBtnVideoCallMsgSend;

  public final ImageView ivCamera;

  public final ImageView ivMic;

  public final ImageView ivPrice;

  public final ImageView ivRegion;

  public final LinearLayout llVideoCallInput;

  public final LinearLayout loading;

  public final RecyclerView msgRecyclerView;

  public final SVGAImageView svgaGift;

  public final TextView tvDuration;

  public final TextView tvNickname;

  public final FreeView tvPlayView;

  public final TextView tvPrice;

  public final TextView tvTip;

  public final TextView tvVideoCallClarityTips;

  public final ConstraintLayout userView;

  public final LinearLayout vfConversationGift;

  /**
   * Takes twenty-nine arguments in field order. Seven FrameLayouts and many TextViews and
   * ImageViews share types, so reordering arguments here or in bind's call would still compile but
   * bind the wrong views.
   */
  private VideoCallBinding3(ConstraintLayout rootView, Group bottomGroup, FrameLayout btnCamera,
      FrameLayout btnCameraSwitch, FrameLayout btnChat, FrameLayout btnCoin, FrameLayout btnGift,
      FrameLayout btnMic, FrameLayout btnStop, EditText editVideoCallMsg, TextureView fullVideo,
      ImageButton iBtnVideoCallAutoTran, ImageButton iBtnVideoCallMsgSend, ImageView ivCamera,
      ImageView ivMic, ImageView ivPrice, ImageView ivRegion, LinearLayout llVideoCallInput,
      LinearLayout loading, RecyclerView msgRecyclerView, SVGAImageView svgaGift,
      TextView tvDuration, TextView tvNickname, FreeView tvPlayView, TextView tvPrice, TextView tvTip,
      TextView tvVideoCallClarityTips, ConstraintLayout userView, LinearLayout vfConversationGift) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.btnCamera = btnCamera;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnChat = btnChat;
    this.btnCoin = btnCoin;
    this.btnGift = btnGift;
    this.btnMic = btnMic;
    this.btnStop = btnStop;
    this.editVideoCallMsg = editVideoCallMsg;
    this.fullVideo = fullVideo;
    this.iBtnVideoCallAutoTran = iBtnVideoCallAutoTran;
    this.iBtnVideoCallMsgSend = iBtnVideoCallMsgSend;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.llVideoCallInput = llVideoCallInput;
    this.loading = loading;
    this.msgRecyclerView = msgRecyclerView;
    this.svgaGift = svgaGift;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvPlayView = tvPlayView;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
    this.tvVideoCallClarityTips = tvVideoCallClarityTips;
    this.userView = userView;
    this.vfConversationGift = vfConversationGift;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and stays detached.
   */
  public static VideoCallBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoCallBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. addView below does the
    // attaching only when requested, and parent must be non-null then.
    View root = inflater.inflate(R.layout.a2j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched. The root is used through a cast and is never looked
   * up.
   */
  public static VideoCallBinding3 bind(View rootView) {
    // Updated before each lookup so the error path can name whichever view was missing.
    int id;
    // Every null result breaks out to the error path after this block, and the only normal exit is
    // the return at its end.
    missingId: {
      id = R.id.da;
      // findChildViewById is generic in its return type, so each assignment casts to the declared
      // type. A view of another class under the same id throws ClassCastException at the
      // assignment rather than returning null.
      Group bottomGroup = ViewBindings.findChildViewById(rootView, R.id.da);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, R.id.btn_camera);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.f1;
      FrameLayout btnCameraSwitch = ViewBindings.findChildViewById(rootView, R.id.f1);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      FrameLayout btnChat = ViewBindings.findChildViewById(rootView, R.id.btn_chat);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_coin;
      FrameLayout btnCoin = ViewBindings.findChildViewById(rootView, R.id.btn_coin);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      FrameLayout btnGift = ViewBindings.findChildViewById(rootView, R.id.btn_gift);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      FrameLayout btnMic = ViewBindings.findChildViewById(rootView, R.id.btn_mic);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      FrameLayout btnStop = ViewBindings.findChildViewById(rootView, R.id.btn_stop);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.j5;
      EditText editVideoCallMsg = ViewBindings.findChildViewById(rootView, R.id.j5);
      if (editVideoCallMsg == null) {
        break missingId;
      }

      id = R.id.m1;
      // Must be a TextureView in the layout. A SurfaceView or other view under this id fails the
      // cast.
      TextureView fullVideo = ViewBindings.findChildViewById(rootView, R.id.m1);
      if (fullVideo == null) {
        break missingId;
      }

      id = R.id.mt;
      ImageButton iBtnVideoCallAutoTran = ViewBindings.findChildViewById(rootView, R.id.mt);
      if (iBtnVideoCallAutoTran == null) {
        break missingId;
      }

      id = R.id.mu;
      ImageButton iBtnVideoCallMsgSend = ViewBindings.findChildViewById(rootView, R.id.mu);
      if (iBtnVideoCallMsgSend == null) {
        break missingId;
      }

      id = R.id.qv;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, R.id.qv);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.r7;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, R.id.r7);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, R.id.rg);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, R.id.ri);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.t1;
      LinearLayout llVideoCallInput = ViewBindings.findChildViewById(rootView, R.id.t1);
      if (llVideoCallInput == null) {
        break missingId;
      }

      id = R.id.t7;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, R.id.t7);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ul;
      RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, R.id.ul);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.a2i;
      // Typed as the third-party SVGAImageView, so the layout must declare that class under this
      // id.
      SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, R.id.a2i);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.a_a;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.a_a);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.a_p;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.a_p);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a7h;
      // The view under this id must be a FreeView instance, or the assignment throws
      // ClassCastException.
      FreeView tvPlayView = ViewBindings.findChildViewById(rootView, R.id.a7h);
      if (tvPlayView == null) {
        break missingId;
      }

      id = R.id.a_w;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.a_w);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a8k;
      TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.a8k);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.a95;
      TextView tvVideoCallClarityTips = ViewBindings.findChildViewById(rootView, R.id.a95);
      if (tvVideoCallClarityTips == null) {
        break missingId;
      }

      id = R.id.az2;
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, R.id.az2);
      if (userView == null) {
        break missingId;
      }

      id = R.id.azh;
      LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, R.id.azh);
      if (vfConversationGift == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups returned non-null. The root cast here throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new VideoCallBinding3((ConstraintLayout) rootView, bottomGroup, btnCamera,
          btnCameraSwitch, btnChat, btnCoin, btnGift, btnMic, btnStop, editVideoCallMsg, fullVideo,
          iBtnVideoCallAutoTran, iBtnVideoCallMsgSend, ivCamera, ivMic, ivPrice, ivRegion,
          llVideoCallInput, loading, msgRecyclerView, svgaGift, tvDuration, tvNickname, tvPlayView,
          tvPrice, tvTip, tvVideoCallClarityTips, userView, vfConversationGift);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message
    // identifies the exact view among the twenty-eight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

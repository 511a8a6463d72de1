/*
 * Binds the chat screen layout and exposes twenty-one children as typed final fields. They include
 * a message list inside a refresh layout, text input and send button, a voice record button and
 * its background, picture and album controls, a title bar, an online-status row, a transfer panel,
 * a tip area, an SVGA view and a nested gift section. Bind looks up every required child under the
 * root in a fixed order, then either builds the holder or throws naming the first one absent. The
 * child under ll_gift_layout is passed to A2wCoinSellerBinding.bind, so that field holds a binding
 * object rather than a raw view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.alsavik.app.im.widget.RecordButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout chat_activity.xml: typed handles to the views its callers use.
 */
public final class ChatActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnAlbum;

  @NonNull
  public final View btnImVoiceSwitch;

  @NonNull
  public final View btnPicture;

  @NonNull
  public final ConstraintLayout clTransfer;

  @NonNull
  public final EditText editIMSend;

  @NonNull
  public final View flTitleBack;

  /**
   * Typed as ImageButton, so the view under pb must be that class or a subclass.
   */
  @NonNull
  public final ImageButton iBtnSendMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTipClose;

  /**
   * Holds the A2wCoinSellerBinding created from the ll_gift_layout child rather than the child
   * view itself.
   */
  @NonNull
  public final A2wCoinSellerBinding llGiftLayout;

  @NonNull
  public final LinearLayout llIMSend;

  @NonNull
  public final LinearLayout llPersonOnLineStatus;

  /**
   * The lookup casts to RecordButton, so the layout must declare that class, or a subclass, under
   * rbtn_im_voice.
   */
  @NonNull
  public final RecordButton rbtnImVoice;

  @NonNull
  public final RelativeLayout rlIMBottomLayout;

  @NonNull
  public final RecyclerView rvIM;

  /**
   * SmartRefreshLayout comes from the scwang smart refresh library. This binding only locates it
   * and leaves refresh listeners to the caller.
   */
  @NonNull
  public final SmartRefreshLayout srlIM;

  @NonNull
  public final SVGAImageView svgaIM;

  @NonNull
  public final View tipView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vImRecordBg;

  private ChatActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAlbum, @NonNull View btnImVoiceSwitch, @NonNull View btnPicture, @NonNull ConstraintLayout clTransfer, @NonNull EditText editIMSend, @NonNull View flTitleBack, @NonNull ImageButton iBtnSendMessage, @NonNull ImageView ivAvatar, @NonNull ImageView ivTipClose, @NonNull A2wCoinSellerBinding llGiftLayout, @NonNull LinearLayout llIMSend, @NonNull LinearLayout llPersonOnLineStatus, @NonNull RecordButton rbtnImVoice, @NonNull RelativeLayout rlIMBottomLayout, @NonNull RecyclerView rvIM, @NonNull SmartRefreshLayout srlIM, @NonNull SVGAImageView svgaIM, @NonNull View tipView, @NonNull TextView tvCallStatus, @NonNull TextView tvTitle, @NonNull View vImRecordBg) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnImVoiceSwitch = btnImVoiceSwitch;
    this.btnPicture = btnPicture;
    this.clTransfer = clTransfer;
    this.editIMSend = editIMSend;
    this.flTitleBack = flTitleBack;
    this.iBtnSendMessage = iBtnSendMessage;
    this.ivAvatar = ivAvatar;
    this.ivTipClose = ivTipClose;
    this.llGiftLayout = llGiftLayout;
    this.llIMSend = llIMSend;
    this.llPersonOnLineStatus = llPersonOnLineStatus;
    this.rbtnImVoice = rbtnImVoice;
    this.rlIMBottomLayout = rlIMBottomLayout;
    this.rvIM = rvIM;
    this.srlIM = srlIM;
    this.svgaIM = svgaIM;
    this.tipView = tipView;
    this.tvCallStatus = tvCallStatus;
    this.tvTitle = tvTitle;
    this.vImRecordBg = vImRecordBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root. Passing parent still lets the
    // inflater compute layout params for that root.
    View root = inflater.inflate(R.layout.chat_activity, parent, false);
    // Attaching with a null parent throws, so callers passing true must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Id is always
    // assigned before its search, so it names the view that failed.
    missingId: {
      // The id for btnAlbum is R.id.du. Several fields here are looked up under ids whose names
      // differ from the field name, so renaming a field does not change which view it receives.
      id = R.id.du;
      View btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_im_voice_switch;
      View btnImVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnImVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.fd;
      View btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.im;
      ConstraintLayout clTransfer = ViewBindings.findChildViewById(rootView, id);
      if (clTransfer == null) {
        break missingId;
      }

      id = R.id.edit_i_m_send;
      EditText editIMSend = ViewBindings.findChildViewById(rootView, id);
      if (editIMSend == null) {
        break missingId;
      }

      id = R.id.o3;
      View flTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBack == null) {
        break missingId;
      }

      id = R.id.pb;
      ImageButton iBtnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (iBtnSendMessage == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_tip_close;
      ImageView ivTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTipClose == null) {
        break missingId;
      }

      id = R.id.ll_gift_layout;
      // Fetched as a plain View because it is handed to another binding's bind rather than stored
      // directly.
      View llGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGiftLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If that bind throws, the exception leaves this method
      // before the missing-id path here is reached.
      A2wCoinSellerBinding binding_llGiftLayout = A2wCoinSellerBinding.bind(llGiftLayout);

      id = R.id.ll_i_m_send;
      LinearLayout llIMSend = ViewBindings.findChildViewById(rootView, id);
      if (llIMSend == null) {
        break missingId;
      }

      id = R.id.ll_person_on_line_status;
      LinearLayout llPersonOnLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPersonOnLineStatus == null) {
        break missingId;
      }

      id = R.id.rbtn_im_voice;
      RecordButton rbtnImVoice = ViewBindings.findChildViewById(rootView, id);
      if (rbtnImVoice == null) {
        break missingId;
      }

      id = R.id.rl_i_m_bottom_layout;
      RelativeLayout rlIMBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlIMBottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_i_m;
      RecyclerView rvIM = ViewBindings.findChildViewById(rootView, id);
      if (rvIM == null) {
        break missingId;
      }

      id = R.id.srl_i_m;
      // A view of another class under srl_i_m throws ClassCastException at this cast rather than
      // yielding null.
      SmartRefreshLayout srlIM = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlIM == null) {
        break missingId;
      }

      id = R.id.svga_i_m;
      SVGAImageView svgaIM = ViewBindings.findChildViewById(rootView, id);
      if (svgaIM == null) {
        break missingId;
      }

      id = R.id.tip_view;
      View tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tv_call_status;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_im_record_bg;
      View vImRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (vImRecordBg == null) {
        break missingId;
      }

      // Receives binding_llGiftLayout in the llGiftLayout position. The root cast to
      // ConstraintLayout throws if the layout root has another type.
      return new ChatActivityBinding((ConstraintLayout) rootView, btnAlbum, btnImVoiceSwitch, btnPicture, clTransfer, editIMSend, flTitleBack, iBtnSendMessage, ivAvatar, ivTipClose, binding_llGiftLayout, llIMSend, llPersonOnLineStatus, rbtnImVoice, rlIMBottomLayout, rvIM, srlIM, svgaIM, tipView, tvCallStatus, tvTitle, vImRecordBg);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_call_status yields a
    // message ending in id/tv_call_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

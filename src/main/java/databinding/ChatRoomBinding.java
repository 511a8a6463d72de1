/*
 * Binds the chat room layout: room name text, a countdown container and its timer text, the
 * message RecyclerView and a new-message tip text. Inflation always flows into bind, which looks
 * up the five required children in a fixed order. It returns a holder with all of them or throws
 * naming the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout chat_room.xml: typed handles to the views its callers use.
 */
public final class ChatRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Typed as plain View, so only visibility and other View APIs apply without a cast. The timer
   * text is bound separately as tvPkCountDownTimer.
   */
  @NonNull
  public final View pkCountDownTimerContainer;

  @NonNull
  public final TextView tvPkCountDownTimer;

  @NonNull
  public final RecyclerView rvChatMessage;

  @NonNull
  public final TextView btnNewMessageTip;

  private ChatRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRoomName, @NonNull View pkCountDownTimerContainer, @NonNull TextView tvPkCountDownTimer, @NonNull RecyclerView rvChatMessage, @NonNull TextView btnNewMessageTip) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
    this.pkCountDownTimerContainer = pkCountDownTimerContainer;
    this.tvPkCountDownTimer = tvPkCountDownTimer;
    this.rvChatMessage = rvChatMessage;
    this.btnNewMessageTip = btnNewMessageTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind searches the inflated root, not the parent.
    View root = inflater.inflate(R.layout.chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomBinding bind(@NonNull View rootView) {
    int id;
    // Search order here follows the field order above. If both tv_room_name and rv_chat_message
    // are absent, only tv_room_name is reported.
    missingId: {
      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.pk_count_down_timer_container;
      View pkCountDownTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkCountDownTimerContainer == null) {
        break missingId;
      }

      id = R.id.tv_pk_count_down_timer;
      TextView tvPkCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPkCountDownTimer == null) {
        break missingId;
      }

      id = R.id.rv_chat_message;
      RecyclerView rvChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessage == null) {
        break missingId;
      }

      id = R.id.btn_new_message_tip;
      // The tip control is bound as TextView, so a different widget class under
      // btn_new_message_tip throws ClassCastException here.
      TextView btnNewMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (btnNewMessageTip == null) {
        break missingId;
      }

      return new ChatRoomBinding((ConstraintLayout) rootView, tvRoomName, pkCountDownTimerContainer, tvPkCountDownTimer, rvChatMessage, btnNewMessageTip);
    }
    // Reached only through a break. getResourceName converts the int id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

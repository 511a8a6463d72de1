/*
 * Binds the chat_room_manager_menu layout. inflate builds a ConstraintLayout tree, and bind
 * resolves eight required views into final fields in one pass. Four of them (btn_enable_chat,
 * btn_invite_member, btn_mute, btn_set_manager) are typed TextView and the rest plain View, so the
 * layout must keep those four as text views for bind to succeed. Any absent ID makes bind throw
 * NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout chat_room_manager_menu.xml: typed handles to the views its callers use.
 */
public final class ChatRoomManagerMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnAddBlackList;

  @NonNull
  public final View btnCancel;

  /**
   * Typed TextView, so callers can change its text directly; the View-typed siblings expose only
   * View methods.
   */
  @NonNull
  public final TextView btnEnableChat;

  @NonNull
  public final TextView btnInviteMember;

  @NonNull
  public final View btnInviteMic;

  @NonNull
  public final View btnKickOut;

  @NonNull
  public final TextView btnMute;

  @NonNull
  public final TextView btnSetManager;

  /**
   * Reachable only from bind, which passes views in declaration order. Several parameters share
   * View or TextView, so swapped arguments would compile and silently bind the wrong view.
   */
  private ChatRoomManagerMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAddBlackList, @NonNull View btnCancel, @NonNull TextView btnEnableChat, @NonNull TextView btnInviteMember, @NonNull View btnInviteMic, @NonNull View btnKickOut, @NonNull TextView btnMute, @NonNull TextView btnSetManager) {
    this.rootView = rootView;
    this.btnAddBlackList = btnAddBlackList;
    this.btnCancel = btnCancel;
    this.btnEnableChat = btnEnableChat;
    this.btnInviteMember = btnInviteMember;
    this.btnInviteMic = btnInviteMic;
    this.btnKickOut = btnKickOut;
    this.btnMute = btnMute;
    this.btnSetManager = btnSetManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params yet.
   */
  @NonNull
  public static ChatRoomManagerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomManagerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; parent, when present, only supplies layout params.
    View root = inflater.inflate(R.layout.chat_room_manager_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomManagerMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when several IDs are missing the error names only the earliest absent
      // one in this order.
      id = R.id.btn_add_black_list;
      View btnAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBlackList == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_enable_chat;
      TextView btnEnableChat = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableChat == null) {
        break missingId;
      }

      id = R.id.btn_invite_member;
      TextView btnInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteMember == null) {
        break missingId;
      }

      id = R.id.btn_invite_mic;
      View btnInviteMic = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteMic == null) {
        break missingId;
      }

      id = R.id.btn_kick_out;
      View btnKickOut = ViewBindings.findChildViewById(rootView, id);
      if (btnKickOut == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      TextView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_set_manager;
      TextView btnSetManager = ViewBindings.findChildViewById(rootView, id);
      if (btnSetManager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws after every lookup has
      // passed.
      return new ChatRoomManagerMenuBinding((ConstraintLayout) rootView, btnAddBlackList, btnCancel, btnEnableChat, btnInviteMember, btnInviteMic, btnKickOut, btnMute, btnSetManager);
    }
    // Used only on the failure path; it holds the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

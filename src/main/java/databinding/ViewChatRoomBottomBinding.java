/*
 * Binds the merge layout aa7, the chat-room bottom bar: gift, menu, message, mic and send controls
 * plus a message-count text. inflate merges it into the parent and binds that parent. bind finds
 * each of the six views by ID in a fixed order and throws on the first one that is absent. Most
 * controls are typed as View, so only the mic image and the count text expose more than View
 * methods.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout aa7.xml: typed handles to the views its callers use.
 */
public final class ViewChatRoomBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnGift;

  @NonNull
  public final View btnMenu;

  @NonNull
  public final View btnMessage;

  /**
   * Typed as ImageView, unlike the other buttons, so callers can change its image directly.
   */
  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final View btnSend;

  @NonNull
  public final TextView tvMessageCount;

  private ViewChatRoomBottomBinding(@NonNull View rootView, @NonNull View btnGift, @NonNull View btnMenu, @NonNull View btnMessage, @NonNull ImageView btnMic, @NonNull View btnSend, @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.btnMic = btnMic;
    this.btnSend = btnSend;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ViewChatRoomBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent becomes the root, so its existing children are searched too, and an earlier view
    // with one of these IDs would be found first.
    inflater.inflate(R.layout.aa7, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomBottomBinding bind(@NonNull View rootView) {
    int id;
    // With btn_gift present but btn_menu missing, id holds btn_menu's ID when the break fires, and
    // that name goes into the exception.
    missingId: {
      id = R.id.btn_gift;
      View btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      View btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_message;
      View btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      View btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      // All six views exist here; nothing about the root's class is checked.
      return new ViewChatRoomBottomBinding((View) rootView, btnGift, btnMenu, btnMessage, btnMic, btnSend, tvMessageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

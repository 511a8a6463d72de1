/*
 * Binds the chat_room_input layout, whose top element is a merge tag. inflate adds its views
 * straight into the caller's parent and then binds that parent, so getRoot returns the parent
 * rather than a view owned by this layout. bind looks up btn_send, empty_view and et_content in
 * that order and throws, naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout chat_room_input.xml: typed handles to the views its callers use.
 */
public final class ChatRoomInputBinding implements ViewBinding {
  /**
   * Holds the parent, or whatever view bind was given. It is typed View because a merge layout has
   * no root of its own, so the cast in bind can never fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnSend;

  @NonNull
  public final View emptyView;

  @NonNull
  public final EditText etContent;

  private ChatRoomInputBinding(@NonNull View rootView, @NonNull View btnSend, @NonNull View emptyView, @NonNull EditText etContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.emptyView = emptyView;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ChatRoomInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at run time, because a merge layout cannot be inflated
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches into parent. Calling inflate twice on the same parent adds a second
    // set of views, and bind then finds the earlier copies first.
    inflater.inflate(R.layout.chat_room_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRoomInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      View btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_content;
      // Only et_content has a specific type; btn_send and empty_view may be any View subclass.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      return new ChatRoomInputBinding((View) rootView, btnSend, emptyView, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

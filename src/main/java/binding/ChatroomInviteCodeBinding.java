/*
 * Holds the views of the chatroom_invite_code layout: an EditText for the code and the tvNext
 * text. inflate builds the layout, then bind finds both children and returns them with the root. A
 * screen reads and sets the code through etInviteCode and reaches tvNext directly.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * Binding for the chat room invite code screen.
 */
public final class ChatroomInviteCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final TextView tvNext;

  private ChatroomInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInviteCode,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etInviteCode = etInviteCode;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The view is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chatroom_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomInviteCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Lookups run in field order. A missing et_invite_code stops here before tv_next is searched,
    // and the exception names et_invite_code.
    missingId: {
      id = R.id.et_invite_code;
      EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Casting throws if the layout's root is not a ConstraintLayout.
      return new ChatroomInviteCodeBinding((ConstraintLayout) rootView, etInviteCode, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

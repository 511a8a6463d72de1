/*
 * Binds a two-button alert layout with title and content text, giving callers typed fields for all
 * four TextViews. Both inflate overloads end in bind, which checks each required child under the
 * root and builds the holder only when all are present.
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
 * View binding for layout chat_room_alert.xml: typed handles to the views its callers use.
 */
public final class ChatRoomAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are TextViews, so callers set their labels and click listeners directly on these
   * fields.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ChatRoomAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so root stays the layout's own root for bind. The following block
    // handles attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_room_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomAlertBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id; later views are not
    // searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChatRoomAlertBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, tvContent, tvTitle);
    }
    // For example, a missing btn_confirm produces a message ending in id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chatroom_music_request_permission layout, a ConstraintLayout containing one required
 * TextView, tv_get_permission. inflate builds the tree and can attach it, and bind confirms the
 * text view exists before returning the holder.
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
 * View binding for layout chatroom_music_request_permission.xml: typed handles to the views its callers use.
 */
public final class ChatroomMusicRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGetPermission;

  private ChatroomMusicRequestPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGetPermission) {
    this.rootView = rootView;
    this.tvGetPermission = tvGetPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  @NonNull
  public static ChatroomMusicRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMusicRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here. The addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_music_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicRequestPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_get_permission;
      // The search covers rootView's descendants, not rootView itself, so the root cannot stand in
      // for tv_get_permission.
      TextView tvGetPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPermission == null) {
        break missingId;
      }

      return new ChatroomMusicRequestPermissionBinding((ConstraintLayout) rootView, tvGetPermission);
    }
    // Builds the error from the resource name of tv_get_permission, the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chatroom_local_music layout. inflate creates the ConstraintLayout tree, and bind
 * resolves four required views before building the holder: a ChatroomMusicController, a
 * RecyclerView, a SmartRefreshLayout and a TextView. A missing ID stops bind with a
 * NullPointerException naming it, so every field of a returned binding is non-null.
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
import com.alsavik.app.chatroom.view.ChatroomMusicController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout chatroom_local_music.xml: typed handles to the views its callers use.
 */
public final class ChatroomLocalMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatroomMusicController controller;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvCount;

  private ChatroomLocalMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ChatroomMusicController controller, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.controller = controller;
    this.rv = rv;
    this.srl = srl;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout attributes take effect only once it is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chatroom_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLocalMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controller;
      ChatroomMusicController controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      // The explicit cast works the same way as the generic inference used for the other lookups:
      // a view of another class with this ID throws ClassCastException.
      SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ChatroomLocalMusicBinding((ConstraintLayout) rootView, controller, rv, srl, tvCount);
    }
    // Only a break arrives here, and id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

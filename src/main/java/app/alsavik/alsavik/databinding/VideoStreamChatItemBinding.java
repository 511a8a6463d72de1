/*
 * inflate creates a video_stream_chat_item tree, and bind finds tv_nickname and tv_content inside
 * its ConstraintLayout root. Both views end up in final fields. bind fails with
 * NullPointerException naming the first id it cannot find, and getRoot returns the row's root
 * view.
 */
package app.alsavik.alsavik.databinding;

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
 * Binding for one row of the live stream chat: sender nickname and the message text.
 */
public final class VideoStreamChatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvContent;

  private VideoStreamChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNickname, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvNickname = tvNickname;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStreamChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStreamChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params suited to that parent
    // without adding it. This is what RecyclerView requires of item views.
    View root = inflater.inflate(R.layout.video_stream_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tv_nickname, then tv_content. The first one missing ends the block, and its resource
   * name goes into the exception.
   */
  @NonNull
  public static VideoStreamChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new VideoStreamChatItemBinding((ConstraintLayout) rootView, tvNickname, tvContent);
    }
    // id holds R.id.tv_nickname if the first lookup failed, otherwise R.id.tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

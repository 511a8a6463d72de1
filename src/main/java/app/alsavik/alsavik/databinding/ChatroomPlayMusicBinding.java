/*
 * Wraps the chatroom_play_music layout and gives typed access to its back and count text views,
 * add frame, refresh layout, list, and ChatroomMusicController. Both inflate overloads build the
 * view tree and pass it to bind, and bind can also be called on a tree that already exists. bind
 * builds an instance only when all six children resolve, so a caller never sees a partly filled
 * binding. The root view must be a ConstraintLayout, because bind casts it to that type. After the
 * private constructor runs, the object only holds view references and keeps no other state.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the views of one inflated chatroom_play_music layout; every field is non-null once bind
 * returns.
 */
public final class ChatroomPlayMusicBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is the one accessor the ViewBinding interface
   * requires; callers attach or show this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  /**
   * bind assigns whatever view carries R.id.controller to this type, so a view of any other class
   * under that id throws ClassCastException during bind.
   */
  @NonNull
  public final ChatroomMusicController controller;

  private ChatroomPlayMusicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvCount, @NonNull FrameLayout flAdd, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv, @NonNull ChatroomMusicController controller) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvCount = tvCount;
    this.flAdd = flAdd;
    this.srl = srl;
    this.rv = rv;
    this.controller = controller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomPlayMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no parent to build its LayoutParams from, so
    // the root tag's layout_ attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomPlayMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the returned
    // view is the layout root, not parent; addView then attaches it, and a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.chatroom_play_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static ChatroomPlayMusicBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that just returned null.
    int id;
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.fl_add;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.controller;
      ChatroomMusicController controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      return new ChatroomPlayMusicBinding((ConstraintLayout) rootView, tvBack, tvCount, flAdd, srl, rv, controller);
    }
    // Example: if tv_back and tv_count are found but fl_add is not, id still equals R.id.fl_add
    // here, and the message ends with the name in package:id/fl_add form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_chat_room_pk_result layout and gives typed access to a close image, a
 * container, avatar and frame images, an integral text, and a RecyclerView. Both inflate overloads
 * create the tree and hand it to bind, and bind can also wrap a tree that already exists. bind
 * resolves the six children in field order and builds the binding only when all are present. The
 * first miss stops the search and is named in the exception. The root must be a ConstraintLayout.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated dialog_chat_room_pk_result layout; every field is non-null once bind
 * returns.
 */
public final class DialogChatRoomPkResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed ConstraintLayout, so the view under integral_container must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout integralContainer;

  /**
   * Found from rootView rather than from integralContainer, so it binds regardless of which parent
   * holds it.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * A separate ImageView from ivAvatar; both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final TextView tvIntegral;

  /**
   * bind only locates the list; anything it displays is set up by callers.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private DialogChatRoomPkResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ConstraintLayout integralContainer, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull TextView tvIntegral, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.integralContainer = integralContainer;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.tvIntegral = tvIntegral;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomPkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container LayoutParams until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomPkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the dialog root; with attachToParent true, a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_chat_room_pk_result, parent, false);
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
  public static DialogChatRoomPkResultBinding bind(@NonNull View rootView) {
    int id;
    // Six sequential checks; id always holds the id of the latest lookup, so after a break it
    // identifies the missing child.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.integral_container;
      ConstraintLayout integralContainer = ViewBindings.findChildViewById(rootView, id);
      if (integralContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DialogChatRoomPkResultBinding((ConstraintLayout) rootView, ivClose, integralContainer, ivAvatar, ivAvatarFrame, tvIntegral, recyclerView);
    }
    // Example: if iv_close through iv_avatar_frame resolve but tv_integral does not, id is
    // R.id.tv_integral and the message ends with its resource name; recycler_view is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

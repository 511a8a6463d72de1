/*
 * Wraps the dialog_chat_room_menu layout and gives typed access to a title text, a view with id
 * btn_p_k, and a RecyclerView. Both inflate overloads delegate to bind after creating the tree,
 * and bind can also wrap a tree that already exists. bind checks the three ids in order and
 * constructs the binding only when all three are found. The root must be a ConstraintLayout.
 */
package app.alsavik.alsavik.databinding;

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

/**
 * Holds the views of one inflated dialog_chat_room_menu layout; every field is non-null once bind
 * returns.
 */
public final class DialogChatRoomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGameTitle;

  /**
   * Typed as plain View, so any view class under btn_p_k binds; callers get only View methods such
   * as click listeners.
   */
  @NonNull
  public final View btnPK;

  /**
   * bind only finds the list; any adapter or layout manager comes from code outside this class.
   */
  @NonNull
  public final RecyclerView menuRecyclerView;

  private DialogChatRoomMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGameTitle, @NonNull View btnPK, @NonNull RecyclerView menuRecyclerView) {
    this.rootView = rootView;
    this.tvGameTitle = tvGameTitle;
    this.btnPK = btnPK;
    this.menuRecyclerView = menuRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the menu root; attaching happens via addView,
    // which throws if parent is null and the flag is true.
    View root = inflater.inflate(R.layout.dialog_chat_room_menu, parent, false);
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
  public static DialogChatRoomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.btn_p_k;
      // Because the target type is View, this lookup fails only when the id is absent, never on
      // class mismatch.
      View btnPK = ViewBindings.findChildViewById(rootView, id);
      if (btnPK == null) {
        break missingId;
      }

      id = R.id.menu_recycler_view;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      // Runs only when all three lookups succeed; the cast requires a ConstraintLayout root.
      return new DialogChatRoomMenuBinding((ConstraintLayout) rootView, tvGameTitle, btnPK, menuRecyclerView);
    }
    // Example: if tv_game_title and btn_p_k resolve but menu_recycler_view does not, id is
    // R.id.menu_recycler_view and its full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

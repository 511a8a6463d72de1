/*
 * Binds the merge layout aaa, a send control and a RecyclerView, after merging it into a caller's
 * parent. The parent serves as the root. bind finds btn_send and then recycler_view under it,
 * throwing with the resource name of the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout aaa.xml: typed handles to the views its callers use.
 */
public final class ViewChatRoomGiftSendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnSend;

  /**
   * Only found here; the caller must set its adapter and layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ViewChatRoomGiftSendBinding(@NonNull View rootView, @NonNull View btnSend, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ViewChatRoomGiftSendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with a named exception when Java passes null, before the inflater touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.aaa, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomGiftSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      View btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The returned binding holds the parent as root, so getRoot returns the caller's own view
      // group.
      return new ViewChatRoomGiftSendBinding((View) rootView, btnSend, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the chatroom_search_history layout or binds one that is already inflated, finds its
 * single required child fbl, and exposes it together with the ConstraintLayout root. bind throws
 * when that child is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.alsavik.app.mvp.view.BamAutoLineList;

/**
 * Binding for the chat room search history: the words wrap over lines.
 */
public final class ChatroomSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BamAutoLineList fbl;

  private ChatroomSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BamAutoLineList fbl) {
    this.rootView = rootView;
    this.fbl = fbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatroom_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSearchHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.fbl;
      BamAutoLineList fbl = ViewBindings.findChildViewById(rootView, id);
      if (fbl == null) {
        break missingId;
      }

      // The view passed in must be the layout's ConstraintLayout root, or the cast throws a
      // ClassCastException.
      return new ChatroomSearchHistoryBinding((ConstraintLayout) rootView, fbl);
    }
    // getResourceName gives the full package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

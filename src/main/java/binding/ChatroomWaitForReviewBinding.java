/*
 * Holds the views of the chatroom_wait_for_review layout, whose only required child is the tvOK
 * text. inflate builds the layout and passes its root to bind, which returns the root with tvOK or
 * throws if it is absent.
 */
package binding;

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
 * Binding for the chat room verification pending screen.
 */
public final class ChatroomWaitForReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOK;

  private ChatroomWaitForReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOK) {
    this.rootView = rootView;
    this.tvOK = tvOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWaitForReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWaitForReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here. When attachToParent is true the root is added to
    // the parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.chatroom_wait_for_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomWaitForReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // With tvOK absent, the block is left and the exception text ends in id/tvOK.
      id = R.id.tvOK;
      TextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is another view type.
      return new ChatroomWaitForReviewBinding((ConstraintLayout) rootView, tvOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

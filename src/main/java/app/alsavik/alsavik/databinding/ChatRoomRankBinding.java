/*
 * Binds the aae layout: a TextView named tvCount and three ImageViews named ivOne, ivTwo and
 * ivThree under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks
 * up the four children in order and either returns a full instance or throws naming the missing
 * id. The object only holds references and sets nothing on the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated aae layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final ImageView ivThree;

  /**
   * Called only from bind, with every view already resolved and non-null.
   */
  private ChatRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCount, @NonNull ImageView ivOne, @NonNull ImageView ivTwo, @NonNull ImageView ivThree) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.ivOne = ivOne;
    this.ivTwo = ivTwo;
    this.ivThree = ivThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because the view is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.aae, parent, false);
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
  public static ChatRoomRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is count, one, two, three. With tv_count present and iv_two missing, the break
      // leaves id at R.id.iv_two.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.iv_three;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ChatRoomRankBinding((ConstraintLayout) rootView, tvCount, ivOne, ivTwo, ivThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

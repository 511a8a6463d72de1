/*
 * Binds R.layout.ai_list. bind looks up, in this order, the avatar, the unread count text, the
 * view1 subtree and the view2 container. view1 is wrapped by MessageItemBinding.bind, so its
 * children are reached through a nested binding rather than a raw View. The instance is immutable,
 * and the root must be a ConstraintLayout.
 */
package app.alsavik.binding;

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
 * Binding for the AI conversation row: a single conversation (view1) or the grouped entry (view2).
 */
public final class AiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUnreadNum1;

  /**
   * A nested binding, not a View; its root is the view found under R.id.view1.
   */
  @NonNull
  public final MessageItemBinding view1;

  @NonNull
  public final ConstraintLayout view2;

  private AiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvUnreadNum1,
      @NonNull MessageItemBinding view1,
      @NonNull ConstraintLayout view2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvUnreadNum1 = tvUnreadNum1;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ai_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each break leaves id set to the view just looked up. For example, a missing tv_unread_num1
    // is reported after iv_avatar has succeeded.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_unread_num1;
      TextView tvUnreadNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum1 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }
      // Runs before view2 is looked up, so the nested binding is created even when this attempt
      // then breaks on a missing view2.
      MessageItemBinding binding_view1 = MessageItemBinding.bind(view1);

      id = R.id.view2;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new AiListBinding((ConstraintLayout) rootView, ivAvatar, tvUnreadNum1, binding_view1, view2);
    }
    // The numeric id is turned into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

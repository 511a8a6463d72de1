/*
 * Typed, non-null handles to one inflated layout's views. bind finds each required child by id,
 * including an included title bar that gets its own nested TitleBarBinding. The first missing view
 * makes it throw rather than return a half-filled binding. inflate can also attach the tree to a
 * parent, and getRoot gives back its ConstraintLayout.
 */
package databinding;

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
import app.alsavik.binding.TitleBarBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout activity_chat_room_gift_wall.xml: typed handles to the views its callers use.
 */
public final class ActivityChatRoomGiftWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNum;

  /**
   * This field holds a nested binding for the included layout rather than a plain view.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * The constructor is private; bind supplies every argument.
   */
  private ActivityChatRoomGiftWallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvNickName, @NonNull TextView tvNum, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvNickName = tvNickName;
    this.tvNum = tvNum;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand. parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.activity_chat_room_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomGiftWallBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the missing view.
    int id;
    // A labelled block: any missing view breaks out to the throw; a complete set returns from
    // inside.
    missingId: {
      // id is set before each lookup, so the message reports the exact view that failed.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      // The lookups search rootView's children, never rootView itself.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      // The included layout is found as a plain View first; its own views are checked next.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // This bind runs on the found view, and any exception it raises passes straight out of this
      // bind.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityChatRoomGiftWallBinding((ConstraintLayout) rootView, ivAvatar, recyclerView, smartRefreshLayout, tvNickName, tvNum, binding_viewTitleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

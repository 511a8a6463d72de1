/*
 * Binds activity_create_chat_room: seven children typed only as View, two image views, a
 * RecyclerView, four text views and an included title bar. bind resolves these fifteen children
 * under the ConstraintLayout root in the order they are declared and stops at the first absent id.
 * The title bar is the only child wrapped in its own binding instead of being stored as a raw
 * view. Instances exist only through bind, which is reached directly or through the inflate
 * overloads.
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

/**
 * View binding for layout activity_create_chat_room.xml: typed handles to the views its callers use.
 */
public final class ActivityCreateChatRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting. The same holds
   * for the item fields below.
   */
  @NonNull
  public final View btnConfirm;

  @NonNull
  public final View itemBg;

  @NonNull
  public final View itemCover;

  @NonNull
  public final View itemIntroduce;

  @NonNull
  public final View itemMicPermission;

  @NonNull
  public final View itemName;

  @NonNull
  public final View itemType;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView micRecyclerView;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvMicPermission;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * Built by TitleBarBinding.bind from the view found under view_title_bar; that raw view is not
   * kept.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private: bind is the only caller, and it reaches this constructor only after every lookup has
   * succeeded, which is what makes the NonNull annotations hold.
   */
  private ActivityCreateChatRoomBinding(@NonNull ConstraintLayout rootView, @NonNull View btnConfirm, @NonNull View itemBg, @NonNull View itemCover, @NonNull View itemIntroduce, @NonNull View itemMicPermission, @NonNull View itemName, @NonNull View itemType, @NonNull ImageView ivBg, @NonNull ImageView ivCover, @NonNull RecyclerView micRecyclerView, @NonNull TextView tvIntroduce, @NonNull TextView tvMicPermission, @NonNull TextView tvName, @NonNull TextView tvType, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.itemBg = itemBg;
    this.itemCover = itemCover;
    this.itemIntroduce = itemIntroduce;
    this.itemMicPermission = itemMicPermission;
    this.itemName = itemName;
    this.itemType = itemType;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.micRecyclerView = micRecyclerView;
    this.tvIntroduce = tvIntroduce;
    this.tvMicPermission = tvMicPermission;
    this.tvName = tvName;
    this.tvType = tvType;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent. The root's layout attributes then
    // produce no LayoutParams, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_chat_room, parent, false);
    // Attaching happens before bind, so if a child is missing the exception is thrown with root
    // already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChatRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; if several views are missing, only the
      // first one in this order is reported.
      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_cover;
      View itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.item_introduce;
      View itemIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduce == null) {
        break missingId;
      }

      id = R.id.item_mic_permission;
      View itemMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemMicPermission == null) {
        break missingId;
      }

      id = R.id.item_name;
      View itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_type;
      View itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mic_recycler_view;
      RecyclerView micRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (micRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_mic_permission;
      TextView tvMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvMicPermission == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Found like the others, then handed to TitleBarBinding.bind below; a missing include breaks
      // out before that call.
      id = R.id.view_title_bar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new ActivityCreateChatRoomBinding((ConstraintLayout) rootView, btnConfirm, itemBg, itemCover, itemIntroduce, itemMicPermission, itemName, itemType, ivBg, ivCover, micRecyclerView, tvIntroduce, tvMicPermission, tvName, tvType, binding_viewTitleBar);
    }
    // getResourceName turns the numeric id left by the last assignment into its resource name. For
    // example, a layout without item_name stops at that lookup, and the message contains
    // item_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

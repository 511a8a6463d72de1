/*
 * Holds the sixteen views of the fragment_message layout that the message tab uses: two tab
 * containers, each with a text and a plain-View indicator; a ViewPager2; the system-message icon
 * and unread count; a VIP button with a time text; a box button and an SVGA animation view; a
 * notify button; a permission row; and a clear area. inflate builds the layout, and bind finds
 * each child in field order. It returns them with the root or throws on the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for the message tab: message/call tabs over a pager, system message entry, VIP and box buttons.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SVGAImageView is the svgaplayer library's view. A layout view of another class under box_svga
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final SVGAImageView boxSvga;

  /**
   * btnBox and btnVip are ConstraintLayout containers rather than Button widgets. bind searches
   * the whole tree, so a listed view nested inside them is still found by id.
   */
  @NonNull
  public final ConstraintLayout btnBox;

  @NonNull
  public final AppCompatTextView btnOpenNotify;

  @NonNull
  public final ConstraintLayout btnVip;

  @NonNull
  public final FrameLayout flMessageClear;

  @NonNull
  public final ImageView ivSystemMessage;

  /**
   * Declared as a LinearLayout. A layout that changes rl_message_permission to another ViewGroup
   * type breaks bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlMessagePermission;

  @NonNull
  public final LinearLayout tabCall;

  /**
   * A plain View, so any view class under tab_call_indicator binds; the same holds for
   * tabMessageIndicator.
   */
  @NonNull
  public final View tabCallIndicator;

  @NonNull
  public final LinearLayout tabMessage;

  @NonNull
  public final View tabMessageIndicator;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvMessage;

  /**
   * A TextView, so the unread count is set as text by the caller.
   */
  @NonNull
  public final TextView tvSystemUnreadNum;

  @NonNull
  public final TextView tvVipTime;

  /**
   * ViewPager2 shows no pages until the caller sets an adapter.
   */
  @NonNull
  public final ViewPager2 vpMessage;

  /**
   * Arguments follow field order, and the single call in bind passes them in that order. Adding a
   * view means changing the field, this list, the lookup and that call together.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView boxSvga,
      @NonNull ConstraintLayout btnBox,
      @NonNull AppCompatTextView btnOpenNotify,
      @NonNull ConstraintLayout btnVip,
      @NonNull FrameLayout flMessageClear,
      @NonNull ImageView ivSystemMessage,
      @NonNull LinearLayout rlMessagePermission,
      @NonNull LinearLayout tabCall,
      @NonNull View tabCallIndicator,
      @NonNull LinearLayout tabMessage,
      @NonNull View tabMessageIndicator,
      @NonNull TextView tvCall,
      @NonNull TextView tvMessage,
      @NonNull TextView tvSystemUnreadNum,
      @NonNull TextView tvVipTime,
      @NonNull ViewPager2 vpMessage) {
    this.rootView = rootView;
    this.boxSvga = boxSvga;
    this.btnBox = btnBox;
    this.btnOpenNotify = btnOpenNotify;
    this.btnVip = btnVip;
    this.flMessageClear = flMessageClear;
    this.ivSystemMessage = ivSystemMessage;
    this.rlMessagePermission = rlMessagePermission;
    this.tabCall = tabCall;
    this.tabCallIndicator = tabCallIndicator;
    this.tabMessage = tabMessage;
    this.tabMessageIndicator = tabMessageIndicator;
    this.tvCall = tvCall;
    this.tvMessage = tvMessage;
    this.tvSystemUnreadNum = tvSystemUnreadNum;
    this.tvVipTime = tvVipTime;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Sixteen lookups run in field order, and the first null ends the block with id naming it. If
    // box_svga, btn_box and btn_open_notify are found but btn_vip is absent, the message ends in
    // id/btn_vip and the twelve later views are not searched.
    missingId: {
      id = R.id.box_svga;
      SVGAImageView boxSvga = ViewBindings.findChildViewById(rootView, id);
      if (boxSvga == null) {
        break missingId;
      }

      id = R.id.btn_box;
      ConstraintLayout btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.btn_open_notify;
      AppCompatTextView btnOpenNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotify == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      ConstraintLayout btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.fl_message_clear;
      FrameLayout flMessageClear = ViewBindings.findChildViewById(rootView, id);
      if (flMessageClear == null) {
        break missingId;
      }

      id = R.id.iv_system_message;
      ImageView ivSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemMessage == null) {
        break missingId;
      }

      id = R.id.rl_message_permission;
      LinearLayout rlMessagePermission = ViewBindings.findChildViewById(rootView, id);
      if (rlMessagePermission == null) {
        break missingId;
      }

      id = R.id.tab_call;
      LinearLayout tabCall = ViewBindings.findChildViewById(rootView, id);
      if (tabCall == null) {
        break missingId;
      }

      id = R.id.tab_call_indicator;
      View tabCallIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabCallIndicator == null) {
        break missingId;
      }

      id = R.id.tab_message;
      LinearLayout tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_message_indicator;
      View tabMessageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageIndicator == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_system_unread_num;
      TextView tvSystemUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemUnreadNum == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.vp_message;
      ViewPager2 vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      // The root cast is the last check. A layout whose root is not a ConstraintLayout passes
      // every lookup and then throws ClassCastException.
      return new FragmentMessageBinding((ConstraintLayout) rootView, boxSvga, btnBox, btnOpenNotify, btnVip, flMessageClear, ivSystemMessage, rlMessagePermission, tabCall, tabCallIndicator, tabMessage, tabMessageIndicator, tvCall, tvMessage, tvSystemUnreadNum, tvVipTime, vpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat_room_list layout. inflate builds the tree under a ConstraintLayout root, and bind
 * fetches eleven required views, among them a ViewPager2 and two tab labels, each paired with an
 * indicator view. Lookups run in a fixed order, and the first absent ID ends the process with a
 * NullPointerException carrying that ID's resource name. As a result, a returned binding never
 * holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;

/**
 * View binding for layout chat_room_list.xml: typed handles to the views its callers use.
 */
public final class ChatRoomListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivWallet;

  /**
   * tabMessage and tabMy are typed TextView while their indicators are plain View. bind therefore
   * throws ClassCastException if either tab ID in the layout belongs to a view that is not a
   * TextView.
   */
  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final View tabMessageIndicator;

  @NonNull
  public final TextView tabMy;

  @NonNull
  public final View tabMyIndicator;

  @NonNull
  public final ViewPager2 viewPage;

  @NonNull
  public final View vipGuide;

  /**
   * Arguments are stored in the order bind found them. When adding or removing a view, change this
   * list and bind's final call together.
   */
  private ChatRoomListBinding(@NonNull ConstraintLayout rootView, @NonNull View btnConfirm, @NonNull ImageView ivRank, @NonNull ImageView ivSearch, @NonNull ImageView ivSetting, @NonNull ImageView ivWallet, @NonNull TextView tabMessage, @NonNull View tabMessageIndicator, @NonNull TextView tabMy, @NonNull View tabMyIndicator, @NonNull ViewPager2 viewPage, @NonNull View vipGuide) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivRank = ivRank;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.ivWallet = ivWallet;
    this.tabMessage = tabMessage;
    this.tabMessageIndicator = tabMessageIndicator;
    this.tabMy = tabMy;
    this.tabMyIndicator = tabMyIndicator;
    this.viewPage = viewPage;
    this.vipGuide = vipGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent. The root's layout_width and layout_height have no
   * parent to apply to until the caller adds the view.
   */
  @NonNull
  public static ChatRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent, if given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.chat_room_list, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException here, after inflation has already
      // run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID, so after any break the error path reports the right one.
      // If btn_confirm and iv_rank exist but iv_search does not, the message names iv_search and
      // the remaining IDs are never checked.
      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_wallet;
      ImageView ivWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_message_indicator;
      View tabMessageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageIndicator == null) {
        break missingId;
      }

      id = R.id.tab_my;
      TextView tabMy = ViewBindings.findChildViewById(rootView, id);
      if (tabMy == null) {
        break missingId;
      }

      id = R.id.tab_my_indicator;
      View tabMyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabMyIndicator == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      id = R.id.vip_guide;
      View vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }

      return new ChatRoomListBinding((ConstraintLayout) rootView, btnConfirm, ivRank, ivSearch, ivSetting, ivWallet, tabMessage, tabMessageIndicator, tabMy, tabMyIndicator, viewPage, vipGuide);
    }
    // Only a break reaches this line; it converts the last recorded ID to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the chat_room_gift_dialog layout. inflate turns the layout resource
 * into a view tree, can add it to a parent, and hands the root to bind. bind looks up seventeen
 * required descendants by ID and passes them to the private constructor. Every public field is
 * final and set once, so a returned binding always holds non-null views; if any ID is absent, bind
 * throws instead of returning. Callers reach views through the fields and use getRoot for the top
 * view, a ConstraintLayout.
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
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;
import com.alsavik.app.chatroom.view.ChatRoomGiftComboView;
import com.alsavik.app.chatroom.view.ChatRoomGiftSendView;
import com.alsavik.app.chatroom.view.ChatRoomLuckyGiftResultAnimView;

/**
 * View binding for layout chat_room_gift_dialog.xml: typed handles to the views its callers use.
 */
public final class ChatRoomGiftDialogBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it receives to ConstraintLayout, so this
   * is that same object, not a copy or a wrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final ChatRoomGiftComboView giftComboView;

  @NonNull
  public final View giftIndicator;

  @NonNull
  public final ViewPager2 giftViewPager;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ChatRoomLuckyGiftResultAnimView luckyGiftAnimContainer;

  @NonNull
  public final View luckyGiftIndicator;

  @NonNull
  public final RecyclerView micView;

  @NonNull
  public final ChatRoomGiftSendView sendView;

  @NonNull
  public final View tabGift;

  @NonNull
  public final View tabLucky;

  @NonNull
  public final View tabVip;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvLuckyGift;

  @NonNull
  public final TextView tvVipGift;

  @NonNull
  public final View vipGiftIndicator;

  private ChatRoomGiftDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View content, @NonNull ChatRoomGiftComboView giftComboView, @NonNull View giftIndicator, @NonNull ViewPager2 giftViewPager, @NonNull ImageView ivMore, @NonNull ChatRoomLuckyGiftResultAnimView luckyGiftAnimContainer, @NonNull View luckyGiftIndicator, @NonNull RecyclerView micView, @NonNull ChatRoomGiftSendView sendView, @NonNull View tabGift, @NonNull View tabLucky, @NonNull View tabVip, @NonNull TextView tvCoin, @NonNull TextView tvGift, @NonNull TextView tvLuckyGift, @NonNull TextView tvVipGift, @NonNull View vipGiftIndicator) {
    this.rootView = rootView;
    this.content = content;
    this.giftComboView = giftComboView;
    this.giftIndicator = giftIndicator;
    this.giftViewPager = giftViewPager;
    this.ivMore = ivMore;
    this.luckyGiftAnimContainer = luckyGiftAnimContainer;
    this.luckyGiftIndicator = luckyGiftIndicator;
    this.micView = micView;
    this.sendView = sendView;
    this.tabGift = tabGift;
    this.tabLucky = tabLucky;
    this.tabVip = tabVip;
    this.tvCoin = tvCoin;
    this.tvGift = tvGift;
    this.tvLuckyGift = tvLuckyGift;
    this.tvVipGift = tvVipGift;
    this.vipGiftIndicator = vipGiftIndicator;
  }

  /**
   * Returns the view passed to bind. When the binding came from inflate, this is the newly
   * inflated root, and the caller must add it to a window or parent unless attachToParent was
   * true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot build
   * layout params for the root, so the root's layout_ attributes have no effect until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ChatRoomGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws NullPointerException after inflation has already run.
   */
  @NonNull
  public static ChatRoomGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params that fit parent without
    // adding the view, so attaching can stay a separate, optional step.
    View root = inflater.inflate(R.layout.chat_room_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that matches chat_room_gift_dialog, including one inflated elsewhere.
   * It checks each required ID in a fixed order and stops at the first one that is missing.
   */
  @NonNull
  public static ChatRoomGiftDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: every failed lookup breaks out to the error path
    // after the block, and only falling through to its end returns a binding.
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that was
      // not found. For example, if content and gift_combo_view exist but gift_indicator does not,
      // the error names gift_indicator and later IDs are never checked.
      id = R.id.content;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup, and then bind fails on this
      // first ID.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gift_combo_view;
      // findChildViewById is generic, so the target type comes from this declaration. A view with
      // this ID but a different class throws ClassCastException here rather than counting as
      // missing.
      ChatRoomGiftComboView giftComboView = ViewBindings.findChildViewById(rootView, id);
      if (giftComboView == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      View giftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.gift_view_pager;
      ViewPager2 giftViewPager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewPager == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lucky_gift_anim_container;
      ChatRoomLuckyGiftResultAnimView luckyGiftAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftAnimContainer == null) {
        break missingId;
      }

      id = R.id.lucky_gift_indicator;
      View luckyGiftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftIndicator == null) {
        break missingId;
      }

      id = R.id.mic_view;
      RecyclerView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.send_view;
      ChatRoomGiftSendView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.tab_gift;
      View tabGift = ViewBindings.findChildViewById(rootView, id);
      if (tabGift == null) {
        break missingId;
      }

      id = R.id.tab_lucky;
      View tabLucky = ViewBindings.findChildViewById(rootView, id);
      if (tabLucky == null) {
        break missingId;
      }

      id = R.id.tab_vip;
      View tabVip = ViewBindings.findChildViewById(rootView, id);
      if (tabVip == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_lucky_gift;
      TextView tvLuckyGift = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyGift == null) {
        break missingId;
      }

      id = R.id.tv_vip_gift;
      TextView tvVipGift = ViewBindings.findChildViewById(rootView, id);
      if (tvVipGift == null) {
        break missingId;
      }

      id = R.id.vip_gift_indicator;
      View vipGiftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vipGiftIndicator == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all seventeen children were found.
      return new ChatRoomGiftDialogBinding((ConstraintLayout) rootView, content, giftComboView, giftIndicator, giftViewPager, ivMore, luckyGiftAnimContainer, luckyGiftIndicator, micView, sendView, tabGift, tabLucky, tabVip, tvCoin, tvGift, tvLuckyGift, tvVipGift, vipGiftIndicator);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

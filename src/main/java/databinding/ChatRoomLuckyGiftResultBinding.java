/*
 * Binds the chat_room_lucky_gift_result layout, which has a merge root. inflate places its views
 * directly inside the supplied parent, and bind then searches that parent for eight required
 * views, two of them SVGAImageView. Because the layout has no root of its own, getRoot gives back
 * the parent. Anything done to getRoot therefore also affects the parent's other children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding for layout chat_room_lucky_gift_result.xml: typed handles to the views its callers use.
 */
public final class ChatRoomLuckyGiftResultBinding implements ViewBinding {
  /**
   * Typed View because it is the caller's parent, not a container defined by the layout, so bind's
   * (View) cast cannot fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View luckyGiftBg1;

  @NonNull
  public final View luckyGiftCountContainer;

  @NonNull
  public final SVGAImageView luckyGiftLeftSvga;

  @NonNull
  public final SVGAImageView luckyGiftRightSvga;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLose;

  @NonNull
  public final TextView tvLuckyGiftCount;

  @NonNull
  public final TextView tvWin;

  private ChatRoomLuckyGiftResultBinding(@NonNull View rootView, @NonNull View luckyGiftBg1, @NonNull View luckyGiftCountContainer, @NonNull SVGAImageView luckyGiftLeftSvga, @NonNull SVGAImageView luckyGiftRightSvga, @NonNull TextView tvCenter, @NonNull TextView tvLose, @NonNull TextView tvLuckyGiftCount, @NonNull TextView tvWin) {
    this.rootView = rootView;
    this.luckyGiftBg1 = luckyGiftBg1;
    this.luckyGiftCountContainer = luckyGiftCountContainer;
    this.luckyGiftLeftSvga = luckyGiftLeftSvga;
    this.luckyGiftRightSvga = luckyGiftRightSvga;
    this.tvCenter = tvCenter;
    this.tvLose = tvLose;
    this.tvLuckyGiftCount = tvLuckyGiftCount;
    this.tvWin = tvWin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ChatRoomLuckyGiftResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Repeats the @NonNull contract at run time, since a merge layout needs a parent to attach
    // into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches into parent. The returned view is not used, because bind works from
    // parent directly.
    inflater.inflate(R.layout.chat_room_lucky_gift_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRoomLuckyGiftResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lucky_gift_bg1;
      // The search covers all of parent's children. If a view from another layout inside parent
      // shares this ID, whichever comes earlier in child order is found.
      View luckyGiftBg1 = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftBg1 == null) {
        break missingId;
      }

      id = R.id.lucky_gift_count_container;
      View luckyGiftCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftCountContainer == null) {
        break missingId;
      }

      id = R.id.lucky_gift_left_svga;
      // The declared SVGAImageView type drives the generic lookup. A view with this ID but another
      // class throws ClassCastException rather than counting as missing.
      SVGAImageView luckyGiftLeftSvga = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftLeftSvga == null) {
        break missingId;
      }

      id = R.id.lucky_gift_right_svga;
      SVGAImageView luckyGiftRightSvga = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftRightSvga == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_lose;
      TextView tvLose = ViewBindings.findChildViewById(rootView, id);
      if (tvLose == null) {
        break missingId;
      }

      id = R.id.tv_lucky_gift_count;
      TextView tvLuckyGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_win;
      TextView tvWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWin == null) {
        break missingId;
      }

      return new ChatRoomLuckyGiftResultBinding((View) rootView, luckyGiftBg1, luckyGiftCountContainer, luckyGiftLeftSvga, luckyGiftRightSvga, tvCenter, tvLose, tvLuckyGiftCount, tvWin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

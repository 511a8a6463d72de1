/*
 * Inflates the chat_room_black_list_and_kick_list layout, or wraps an existing root, and exposes a
 * nested TitleBarBinding, two tab TextViews and a ViewPager2. bind first binds the title bar from
 * its root view, then resolves the tabs and the pager in order. Both inflate overloads end in
 * bind, and the private constructor is reached only with every part present.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.alsavik.R;
import app.alsavik.binding.TitleBarBinding;

/**
 * Holds the views of one inflated chat_room_black_list_and_kick_list layout; every field is non-null once bind
 * returns.
 */
public final class ChatRoomBlackListAndKickListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the title bar's own children, not the title bar view itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final TextView tabBlackList;

  @NonNull
  public final TextView tabKickList;

  @NonNull
  public final ViewPager2 viewPage;

  private ChatRoomBlackListAndKickListBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding viewTitleBar, @NonNull TextView tabBlackList, @NonNull TextView tabKickList, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.viewTitleBar = viewTitleBar;
    this.tabBlackList = tabBlackList;
    this.tabKickList = tabKickList;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomBlackListAndKickListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomBlackListAndKickListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is attached below, and only when requested.
    View root = inflater.inflate(R.layout.chat_room_black_list_and_kick_list, parent, false);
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
  public static ChatRoomBlackListAndKickListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the first child that was not found.
    int id;
    missingId: {
      id = R.id.view_title_bar;
      // Kept as a plain View because it is passed straight to TitleBarBinding.bind.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Called before the tab and pager lookups, so it has already run if one of those then fails.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      id = R.id.tab_black_list;
      TextView tabBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tabBlackList == null) {
        break missingId;
      }

      id = R.id.tab_kick_list;
      TextView tabKickList = ViewBindings.findChildViewById(rootView, id);
      if (tabKickList == null) {
        break missingId;
      }

      id = R.id.view_page;
      // The generic lookup casts to ViewPager2 on assignment, so a view of another type under this
      // ID throws ClassCastException.
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // All four parts were found; the root must be a ConstraintLayout or the cast throws.
      return new ChatRoomBlackListAndKickListBinding((ConstraintLayout) rootView, binding_viewTitleBar, tabBlackList, tabKickList, viewPage);
    }
    // Resolves the failing ID to its package:type/entry name. A missing tab_kick_list, for
    // example, gives a message ending in id/tab_kick_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

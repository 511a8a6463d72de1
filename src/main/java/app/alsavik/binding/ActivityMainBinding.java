/*
 * Holds typed references to the views of R.layout.activity_main so callers never search the tree
 * themselves. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up ten required children by id in a fixed order and builds the binding only if all are present;
 * otherwise it throws, naming the first missing id. The fields are set once in the private
 * constructor, and getRoot returns the ConstraintLayout the tree hangs from. A tree that is
 * already inflated can go straight to bind, but its root must be a ConstraintLayout or bind's cast
 * fails.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;

/**
 * Binding for the main screen: the page container and the four bottom navigation tabs.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNavDynamic;

  @NonNull
  public final ImageView ivNavHome;

  @NonNull
  public final ImageView ivNavMessage;

  @NonNull
  public final ImageView ivNavMy;

  @NonNull
  public final LinearLayout navDynamic;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navMessage;

  @NonNull
  public final LinearLayout navMy;

  @NonNull
  public final TextView tvMessageTips;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it actually
   * found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNavDynamic,
      @NonNull ImageView ivNavHome,
      @NonNull ImageView ivNavMessage,
      @NonNull ImageView ivNavMy,
      @NonNull LinearLayout navDynamic,
      @NonNull LinearLayout navHome,
      @NonNull LinearLayout navMessage,
      @NonNull LinearLayout navMy,
      @NonNull TextView tvMessageTips,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.ivNavDynamic = ivNavDynamic;
    this.ivNavHome = ivNavHome;
    this.ivNavMessage = ivNavMessage;
    this.ivNavMy = ivNavMy;
    this.navDynamic = navDynamic;
    this.navHome = navHome;
    this.navMessage = navMessage;
    this.navMy = navMy;
    this.tvMessageTips = tvMessageTips;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // given parent still supplies layout params; attaching is then done by hand below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null the break leaves id
    // naming that view. For example, if nav_home is absent, the five lookups before it succeed and
    // the error reports R.id.nav_home.
    missingId: {
      id = R.id.iv_nav_dynamic;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to ImageView on assignment, so a view with this id of another class throws
      // ClassCastException.
      ImageView ivNavDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivNavDynamic == null) {
        break missingId;
      }

      id = R.id.iv_nav_home;
      ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.iv_nav_message;
      ImageView ivNavMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMessage == null) {
        break missingId;
      }

      id = R.id.iv_nav_my;
      ImageView ivNavMy = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMy == null) {
        break missingId;
      }

      id = R.id.nav_dynamic;
      LinearLayout navDynamic = ViewBindings.findChildViewById(rootView, id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_message;
      LinearLayout navMessage = ViewBindings.findChildViewById(rootView, id);
      if (navMessage == null) {
        break missingId;
      }

      id = R.id.nav_my;
      LinearLayout navMy = ViewBindings.findChildViewById(rootView, id);
      if (navMy == null) {
        break missingId;
      }

      id = R.id.tv_message_tips;
      TextView tvMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTips == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new ActivityMainBinding((ConstraintLayout) rootView, ivNavDynamic, ivNavHome, ivNavMessage, ivNavMy, navDynamic, navHome, navMessage, navMy, tvMessageTips, viewPage);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/ and the
    // entry name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

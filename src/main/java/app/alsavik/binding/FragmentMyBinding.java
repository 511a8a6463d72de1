/*
 * Holds typed references to the views of R.layout.fragment_my. Either inflate overload builds the
 * tree and passes its root to bind. bind looks up thirteen required descendants by id in a fixed
 * order and builds the binding only if all are found; otherwise it throws, naming the first
 * missing one. All fields are final and set once by the private constructor, so a binding never
 * changes which views it refers to. The root is a LinearLayout, which bind casts to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.base.common.view.CircleImageView;

/** Binding of the "me" tab (R.layout.fragment_my): the user card and the entries to the user's screens. */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CircleImageView, so bind's assignment requires the view under R.id.civ_avatar to be that
   * class or a subclass.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserId;

  /**
   * The one ImageView among the labels, so a TextView placed under R.id.iv_vip would fail bind's
   * cast.
   */
  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVisitors;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMyDynamic;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvBlackList;

  /**
   * Private, so only bind creates instances, and only after all thirteen lookups succeed.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView civAvatar, @NonNull TextView tvNickName, @NonNull TextView tvUserId, @NonNull ImageView ivVip, @NonNull TextView tvEditInfo, @NonNull TextView tvWallet, @NonNull TextView tvVip, @NonNull TextView tvVisitors, @NonNull TextView tvFollow, @NonNull TextView tvMyDynamic, @NonNull TextView tvSetting, @NonNull TextView tvSignIn, @NonNull TextView tvBlackList) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.tvNickName = tvNickName;
    this.tvUserId = tvUserId;
    this.ivVip = ivVip;
    this.tvEditInfo = tvEditInfo;
    this.tvWallet = tvWallet;
    this.tvVip = tvVip;
    this.tvVisitors = tvVisitors;
    this.tvFollow = tvFollow;
    this.tvMyDynamic = tvMyDynamic;
    this.tvSetting = tvSetting;
    this.tvSignIn = tvSignIn;
    this.tvBlackList = tvBlackList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent. The parent
    // must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still naming the failed lookup, skipping the return. For
    // example, if tv_wallet is missing, the five lookups before it succeed and the error reports
    // R.id.tv_wallet.
    missingId: {
      id = R.id.civ_avatar;
      // findChildViewById searches below rootView, not rootView itself, and its result is cast on
      // assignment, so a wrong view class under this id throws ClassCastException.
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }
      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }
      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }
      id = R.id.tv_wallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }
      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }
      id = R.id.tv_visitors;
      TextView tvVisitors = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitors == null) {
        break missingId;
      }
      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }
      id = R.id.tv_my_dynamic;
      TextView tvMyDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDynamic == null) {
        break missingId;
      }
      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }
      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }
      id = R.id.tv_black_list;
      TextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackList == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups succeed; the argument order must match the
      // constructor, since most are TextViews and the compiler would not catch a swap.
      return new FragmentMyBinding((LinearLayout) rootView, civAvatar, tvNickName, tvUserId, ivVip, tvEditInfo, tvWallet, tvVip, tvVisitors, tvFollow, tvMyDynamic, tvSetting, tvSignIn, tvBlackList);
    }
    // The numeric id is turned into its resource name so the exception names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

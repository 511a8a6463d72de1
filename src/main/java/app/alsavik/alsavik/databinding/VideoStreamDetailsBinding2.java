/*
 * Builds the video_stream_details2 tree. inflate creates it, optionally attaches it, and bind
 * finds twenty-two children by id and stores them in final public fields. The children mix
 * platform widgets with a media3 PlayerView, two RecyclerViews, two SVGAImageView instances, and
 * the custom VideoStreamMemberInView and VideoStreamInputView. Each declared class must match the
 * layout for bind to succeed. Several fields are found under ids unlike their names: rp, sc, aed,
 * sh and btnCall. Renaming an id in the layout therefore means changing the matching lookup line
 * in bind.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.view.VideoStreamInputView;
import com.alsavik.app.view.VideoStreamMemberInView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of one inflated video_stream_details2 layout; every field is non-null once bind
 * returns.
 */
public final class VideoStreamDetailsBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout root
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * media3 PlayerView. bind only finds it, and connecting a player is left to callers.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Plain View with id loadview. Its concrete class is not checked.
   */
  @NonNull
  public final View loadview;

  @NonNull
  public final ImageView ivBlurry;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Found by id rp, not by a name matching the field.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Found by id sc.
   */
  @NonNull
  public final ImageView ivFollow;

  /**
   * Custom view class. The member_in_view element in the layout must be this class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final VideoStreamMemberInView memberInView;

  @NonNull
  public final RecyclerView chatMsgRecyclerView;

  @NonNull
  public final LinearLayout vfConversationGift;

  @NonNull
  public final RecyclerView rvGift;

  /**
   * Found by id aed, and it must be a TextView.
   */
  @NonNull
  public final TextView tvMsg;

  /**
   * Found by id sh.
   */
  @NonNull
  public final ImageView ivGift;

  /**
   * Found by id btnCall, written in camelCase unlike the other ids in this layout.
   */
  @NonNull
  public final View btnCall;

  /**
   * SVGAImageView from the svgaplayer library. Like svgaGift, it is only found here; nothing in
   * this class loads or plays content in it.
   */
  @NonNull
  public final SVGAImageView btnCallSvga;

  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final View anchorLeaveGroup;

  @NonNull
  public final VideoStreamInputView inputView;

  private VideoStreamDetailsBinding2(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView, @NonNull ImageView ivCover, @NonNull View loadview, @NonNull ImageView ivBlurry, @NonNull ConstraintLayout viewTitleBar, @NonNull ImageView ivBack, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull TextView tvAge, @NonNull ImageView ivRegion, @NonNull ImageView ivFollow, @NonNull VideoStreamMemberInView memberInView, @NonNull RecyclerView chatMsgRecyclerView, @NonNull LinearLayout vfConversationGift, @NonNull RecyclerView rvGift, @NonNull TextView tvMsg, @NonNull ImageView ivGift, @NonNull View btnCall, @NonNull SVGAImageView btnCallSvga, @NonNull SVGAImageView svgaGift, @NonNull View anchorLeaveGroup, @NonNull VideoStreamInputView inputView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ivCover = ivCover;
    this.loadview = loadview;
    this.ivBlurry = ivBlurry;
    this.viewTitleBar = viewTitleBar;
    this.ivBack = ivBack;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.tvAge = tvAge;
    this.ivRegion = ivRegion;
    this.ivFollow = ivFollow;
    this.memberInView = memberInView;
    this.chatMsgRecyclerView = chatMsgRecyclerView;
    this.vfConversationGift = vfConversationGift;
    this.rvGift = rvGift;
    this.tvMsg = tvMsg;
    this.ivGift = ivGift;
    this.btnCall = btnCall;
    this.btnCallSvga = btnCallSvga;
    this.svgaGift = svgaGift;
    this.anchorLeaveGroup = anchorLeaveGroup;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStreamDetailsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoStreamDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the return value is the layout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_stream_details2, parent, false);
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
  public static VideoStreamDetailsBinding2 bind(@NonNull View rootView) {
    // Set before each of the twenty-two lookups, so after a break it holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loadview;
      View loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.iv_blurry;
      ImageView ivBlurry = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurry == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Field name and id differ here. A failure at this step reports the resource name ending in
      // rp, not ivBack.
      id = R.id.rp;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.sc;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.member_in_view;
      VideoStreamMemberInView memberInView = ViewBindings.findChildViewById(rootView, id);
      if (memberInView == null) {
        break missingId;
      }

      id = R.id.chat_msg_recycler_view;
      RecyclerView chatMsgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgRecyclerView == null) {
        break missingId;
      }

      id = R.id.vf_conversation_gift;
      LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, id);
      if (vfConversationGift == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.aed;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.sh;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.btnCall;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_call_svga;
      SVGAImageView btnCallSvga = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSvga == null) {
        break missingId;
      }

      id = R.id.svga_gift;
      SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, id);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.anchor_leave_group;
      View anchorLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorLeaveGroup == null) {
        break missingId;
      }

      id = R.id.input_view;
      VideoStreamInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // Several arguments share a type: seven ImageViews, three TextViews and three plain Views.
      // Swapping two of them in this call would still compile but bind the wrong views to the
      // fields.
      return new VideoStreamDetailsBinding2((ConstraintLayout) rootView, playerView, ivCover, loadview, ivBlurry, viewTitleBar, ivBack, ivAvatar, tvNick, tvAge, ivRegion, ivFollow, memberInView, chatMsgRecyclerView, vfConversationGift, rvGift, tvMsg, ivGift, btnCall, btnCallSvga, svgaGift, anchorLeaveGroup, inputView);
    }
    // Example: if every view through iv_region is present but sc is absent, id is R.id.sc. The
    // message then names sc, not ivFollow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

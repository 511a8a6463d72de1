package app.alsavik.alsavik.databinding;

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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of one inflated fm_chatroom_score layout; every field is non-null once bind
 * returns.
 */
public final class FmChatroomScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirst;

  @NonNull
  public final ImageView ivAvatarFirst;

  @NonNull
  public final TextView tvNicknameFirst;

  @NonNull
  public final TextView tvScoreFirst;

  @NonNull
  public final TextView tvWaitingFirst;

  @NonNull
  public final ConstraintLayout clSecond;

  @NonNull
  public final ImageView ivAvatarSecond;

  @NonNull
  public final TextView tvNicknameSecond;

  @NonNull
  public final TextView tvScoreSecond;

  @NonNull
  public final TextView tvWaitingSecond;

  @NonNull
  public final ConstraintLayout clThird;

  @NonNull
  public final ImageView ivAvatarThird;

  @NonNull
  public final TextView tvNicknameThird;

  @NonNull
  public final TextView tvScoreThird;

  @NonNull
  public final TextView tvWaitingThird;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rvRankList;

  private FmChatroomScoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFirst, @NonNull ImageView ivAvatarFirst, @NonNull TextView tvNicknameFirst, @NonNull TextView tvScoreFirst, @NonNull TextView tvWaitingFirst, @NonNull ConstraintLayout clSecond, @NonNull ImageView ivAvatarSecond, @NonNull TextView tvNicknameSecond, @NonNull TextView tvScoreSecond, @NonNull TextView tvWaitingSecond, @NonNull ConstraintLayout clThird, @NonNull ImageView ivAvatarThird, @NonNull TextView tvNicknameThird, @NonNull TextView tvScoreThird, @NonNull TextView tvWaitingThird, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rvRankList) {
    this.rootView = rootView;
    this.clFirst = clFirst;
    this.ivAvatarFirst = ivAvatarFirst;
    this.tvNicknameFirst = tvNicknameFirst;
    this.tvScoreFirst = tvScoreFirst;
    this.tvWaitingFirst = tvWaitingFirst;
    this.clSecond = clSecond;
    this.ivAvatarSecond = ivAvatarSecond;
    this.tvNicknameSecond = tvNicknameSecond;
    this.tvScoreSecond = tvScoreSecond;
    this.tvWaitingSecond = tvWaitingSecond;
    this.clThird = clThird;
    this.ivAvatarThird = ivAvatarThird;
    this.tvNicknameThird = tvNicknameThird;
    this.tvScoreThird = tvScoreThird;
    this.tvWaitingThird = tvWaitingThird;
    this.srl = srl;
    this.rvRankList = rvRankList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmChatroomScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmChatroomScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_chatroom_score, parent, false);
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
  public static FmChatroomScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_first;
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      id = R.id.iv_avatar_first;
      ImageView ivAvatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFirst == null) {
        break missingId;
      }

      id = R.id.tv_nickname_first;
      TextView tvNicknameFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameFirst == null) {
        break missingId;
      }

      id = R.id.tv_score_first;
      TextView tvScoreFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreFirst == null) {
        break missingId;
      }

      id = R.id.tv_waiting_first;
      TextView tvWaitingFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingFirst == null) {
        break missingId;
      }

      id = R.id.cl_second;
      ConstraintLayout clSecond = ViewBindings.findChildViewById(rootView, id);
      if (clSecond == null) {
        break missingId;
      }

      id = R.id.iv_avatar_second;
      ImageView ivAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSecond == null) {
        break missingId;
      }

      id = R.id.tv_nickname_second;
      TextView tvNicknameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameSecond == null) {
        break missingId;
      }

      id = R.id.tv_score_second;
      TextView tvScoreSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSecond == null) {
        break missingId;
      }

      id = R.id.tv_waiting_second;
      TextView tvWaitingSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingSecond == null) {
        break missingId;
      }

      id = R.id.cl_third;
      ConstraintLayout clThird = ViewBindings.findChildViewById(rootView, id);
      if (clThird == null) {
        break missingId;
      }

      id = R.id.iv_avatar_third;
      ImageView ivAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThird == null) {
        break missingId;
      }

      id = R.id.tv_nickname_third;
      TextView tvNicknameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameThird == null) {
        break missingId;
      }

      id = R.id.tv_score_third;
      TextView tvScoreThird = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreThird == null) {
        break missingId;
      }

      id = R.id.tv_waiting_third;
      TextView tvWaitingThird = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingThird == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv_rank_list;
      RecyclerView rvRankList = ViewBindings.findChildViewById(rootView, id);
      if (rvRankList == null) {
        break missingId;
      }

      return new FmChatroomScoreBinding((ConstraintLayout) rootView, clFirst, ivAvatarFirst, tvNicknameFirst, tvScoreFirst, tvWaitingFirst, clSecond, ivAvatarSecond, tvNicknameSecond, tvScoreSecond, tvWaitingSecond, clThird, ivAvatarThird, tvNicknameThird, tvScoreThird, tvWaitingThird, srl, rvRankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

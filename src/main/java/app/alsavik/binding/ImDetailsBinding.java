/*
 * Gives typed access to the views of the im_details layout, including a nested TitleBarBinding for
 * the included title bar. The inflate overloads inflate that layout and delegate to bind, which is
 * also the entry point for a root inflated elsewhere. bind looks up thirteen children in a fixed
 * sequence and stops at the first one absent, reporting its resource name. It then wraps the title
 * bar view in its own binding before constructing this holder, which stays unchanged once built.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.alsavik.app.mvp.view.SwitchButton;

/**
 * Binding for the chat details screen: the user card, the pin switch and the action rows.
 */
public final class ImDetailsBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind. A root of another type makes bind throw ClassCastException,
   * but only after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIMDetailsSex;

  @NonNull
  public final LinearLayout llIMDetailsUser;

  @NonNull
  public final ImageView rivIMDetails;

  @NonNull
  public final RelativeLayout rlIMDetailsBlock;

  @NonNull
  public final RelativeLayout rlIMDetailsChatRule;

  @NonNull
  public final RelativeLayout rlIMDetailsClearMessage;

  @NonNull
  public final RelativeLayout rlIMDetailsReport;

  @NonNull
  public final RelativeLayout rlIMDetailsSetNickname;

  @NonNull
  public final SwitchButton sbIMDetails;

  @NonNull
  public final TextView tvIMDetailsId;

  @NonNull
  public final TextView tvIMDetailsNickname;

  @NonNull
  public final TextView tvIMDetailsRemarks;

  /**
   * A nested binding built from the view found under view_title_bar, not that view itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ImDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIMDetailsSex,
      @NonNull LinearLayout llIMDetailsUser,
      @NonNull ImageView rivIMDetails,
      @NonNull RelativeLayout rlIMDetailsBlock,
      @NonNull RelativeLayout rlIMDetailsChatRule,
      @NonNull RelativeLayout rlIMDetailsClearMessage,
      @NonNull RelativeLayout rlIMDetailsReport,
      @NonNull RelativeLayout rlIMDetailsSetNickname,
      @NonNull SwitchButton sbIMDetails,
      @NonNull TextView tvIMDetailsId,
      @NonNull TextView tvIMDetailsNickname,
      @NonNull TextView tvIMDetailsRemarks,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.ivIMDetailsSex = ivIMDetailsSex;
    this.llIMDetailsUser = llIMDetailsUser;
    this.rivIMDetails = rivIMDetails;
    this.rlIMDetailsBlock = rlIMDetailsBlock;
    this.rlIMDetailsChatRule = rlIMDetailsChatRule;
    this.rlIMDetailsClearMessage = rlIMDetailsClearMessage;
    this.rlIMDetailsReport = rlIMDetailsReport;
    this.rlIMDetailsSetNickname = rlIMDetailsSetNickname;
    this.sbIMDetails = sbIMDetails;
    this.tvIMDetailsId = tvIMDetailsId;
    this.tvIMDetailsNickname = tvIMDetailsNickname;
    this.tvIMDetailsRemarks = tvIMDetailsRemarks;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams from it. It also
    // keeps the inflated root as the return value rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.im_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break id names the failing child. If
    // everything up to rlIMDetailsBlock exists but R.id.ys does not, the exception reports ys.
    missingId: {
      id = R.id.ivIMDetailsSex;
      ImageView ivIMDetailsSex = ViewBindings.findChildViewById(rootView, id);
      if (ivIMDetailsSex == null) {
        break missingId;
      }

      // The field llIMDetailsUser is filled from the id sn, so an error at this step reports sn
      // rather than a name matching the field.
      id = R.id.sn;
      LinearLayout llIMDetailsUser = ViewBindings.findChildViewById(rootView, id);
      if (llIMDetailsUser == null) {
        break missingId;
      }

      id = R.id.rivIMDetails;
      ImageView rivIMDetails = ViewBindings.findChildViewById(rootView, id);
      if (rivIMDetails == null) {
        break missingId;
      }

      // The five RelativeLayout rows come from ids yr, ys, yt, yu and yv, matched by position to
      // Block, ChatRule, ClearMessage, Report and SetNickname. Renaming a field does not change
      // which id is searched.
      id = R.id.yr;
      RelativeLayout rlIMDetailsBlock = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsBlock == null) {
        break missingId;
      }

      id = R.id.ys;
      RelativeLayout rlIMDetailsChatRule = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsChatRule == null) {
        break missingId;
      }

      id = R.id.yt;
      RelativeLayout rlIMDetailsClearMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsClearMessage == null) {
        break missingId;
      }

      id = R.id.yu;
      RelativeLayout rlIMDetailsReport = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsReport == null) {
        break missingId;
      }

      id = R.id.yv;
      RelativeLayout rlIMDetailsSetNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsSetNickname == null) {
        break missingId;
      }

      id = R.id.sbIMDetails;
      // A view under sbIMDetails that is not a SwitchButton fails the implicit cast on this
      // assignment with ClassCastException, not with the missing-view error.
      SwitchButton sbIMDetails = ViewBindings.findChildViewById(rootView, id);
      if (sbIMDetails == null) {
        break missingId;
      }

      id = R.id.tvIMDetailsId;
      TextView tvIMDetailsId = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsId == null) {
        break missingId;
      }

      id = R.id.tvIMDetailsNickname;
      TextView tvIMDetailsNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsNickname == null) {
        break missingId;
      }

      id = R.id.tvIMDetailsRemarks;
      TextView tvIMDetailsRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsRemarks == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so this method reports a missing include as
      // view_title_bar. Any exception from TitleBarBinding.bind itself propagates unchanged.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new ImDetailsBinding((ConstraintLayout) rootView, ivIMDetailsSex, llIMDetailsUser, rivIMDetails, rlIMDetailsBlock, rlIMDetailsChatRule, rlIMDetailsClearMessage, rlIMDetailsReport, rlIMDetailsSetNickname, sbIMDetails, tvIMDetailsId, tvIMDetailsNickname, tvIMDetailsRemarks, binding_viewTitleBar);
    }
    // Resolves id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds the video_call_feedback tree. inflate creates it, optionally attaches its root, and bind
 * finds thirteen children by id and stores them in final fields. Besides two ConstraintLayout
 * children, style1 and style2, it exposes a RadioGroup, five RadioButton fields, three TextViews
 * and three plain View fields: btnCancel, btnConfirm and btnOk. Lookups search all descendants of
 * the root, so these children may sit at any depth. The binding holds only references and does not
 * decide which container is shown.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated video_call_feedback layout; every field is non-null once bind
 * returns.
 */
public final class VideoCallFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a ConstraintLayout in the layout, as must style2, or bind throws ClassCastException at
   * its lookup.
   */
  @NonNull
  public final ConstraintLayout style1;

  /**
   * Found by id radio_group. The tvReason fields are looked up on their own from the root, so bind
   * does not check that they sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Declared RadioButton despite the tv prefix. tv_reason1 through tv_reason5 must all be
   * RadioButtons or bind throws ClassCastException.
   */
  @NonNull
  public final RadioButton tvReason1;

  @NonNull
  public final RadioButton tvReason2;

  @NonNull
  public final RadioButton tvReason3;

  @NonNull
  public final RadioButton tvReason4;

  @NonNull
  public final RadioButton tvReason5;

  /**
   * btnCancel, btnConfirm and btnOk are typed as View, so bind accepts any widget class for them.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final ConstraintLayout style2;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final View btnOk;

  private VideoCallFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout style1, @NonNull RadioGroup radioGroup, @NonNull RadioButton tvReason1, @NonNull RadioButton tvReason2, @NonNull RadioButton tvReason3, @NonNull RadioButton tvReason4, @NonNull RadioButton tvReason5, @NonNull View btnCancel, @NonNull View btnConfirm, @NonNull ConstraintLayout style2, @NonNull TextView tvTitle2, @NonNull TextView tvCoin, @NonNull View btnOk) {
    this.rootView = rootView;
    this.style1 = style1;
    this.radioGroup = radioGroup;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvReason5 = tvReason5;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.style2 = style2;
    this.tvTitle2 = tvTitle2;
    this.tvCoin = tvCoin;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the returned view is the layout root that
    // bind needs. parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.video_call_feedback, parent, false);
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
  public static VideoCallFeedbackBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.style1;
      // Lookups run in field order, and that order decides which missing id is reported first.
      ConstraintLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_reason1;
      RadioButton tvReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason2;
      RadioButton tvReason2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason3;
      RadioButton tvReason3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.tv_reason4;
      RadioButton tvReason4 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason4 == null) {
        break missingId;
      }

      id = R.id.tv_reason5;
      RadioButton tvReason5 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason5 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.style2;
      ConstraintLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast to ConstraintLayout
      // here.
      return new VideoCallFeedbackBinding((ConstraintLayout) rootView, style1, radioGroup, tvReason1, tvReason2, tvReason3, tvReason4, tvReason5, btnCancel, btnConfirm, style2, tvTitle2, tvCoin, btnOk);
    }
    // Example: if style1, radio_group and tv_reason1 are present but tv_reason2 is absent, id is
    // R.id.tv_reason2. The message names it, and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

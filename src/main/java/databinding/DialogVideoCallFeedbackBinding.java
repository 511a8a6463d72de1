/*
 * Binds the dialog_video_call_feedback layout: its root, three button views, a radio group with
 * five reason buttons, two style views and a title text. inflate creates the view tree and
 * delegates to bind. bind resolves each child by ID in field order and builds the holder only when
 * all twelve are present. The fields are final and public, so callers read the views directly, and
 * each field keeps the instance found at bind time.
 */
package databinding;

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
 * View binding for layout dialog_video_call_feedback.xml: typed handles to the views its callers use.
 */
public final class DialogVideoCallFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the cast in bind is what makes the layout's top
   * element have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final View btnOk;

  /**
   * Looked up on its own, apart from tvReason1 to tvReason5. findChildViewById searches every
   * descendant of the root, so neither the group nor the buttons need to be direct children of the
   * root.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View style1;

  @NonNull
  public final View style2;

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

  @NonNull
  public final TextView tvTitle2;

  private DialogVideoCallFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCancel, @NonNull View btnConfirm, @NonNull View btnOk, @NonNull RadioGroup radioGroup, @NonNull View style1, @NonNull View style2, @NonNull RadioButton tvReason1, @NonNull RadioButton tvReason2, @NonNull RadioButton tvReason3, @NonNull RadioButton tvReason4, @NonNull RadioButton tvReason5, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnOk = btnOk;
    this.radioGroup = radioGroup;
    this.style1 = style1;
    this.style2 = style2;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvReason5 = tvReason5;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the returned root is always the layout's
    // own top view, which bind then casts. Letting the inflater attach would make it return parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_video_call_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, and the return runs only
    // when all twelve succeed, so the code after the block is reached only on failure. If
    // tv_reason3 is absent, tv_reason1 and tv_reason2 pass and the break fires with id equal to
    // R.id.tv_reason3.
    missingId: {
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

      id = R.id.btn_ok;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.style1;
      View style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      View style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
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

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new DialogVideoCallFeedbackBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, btnOk, radioGroup, style1, style2, tvReason1, tvReason2, tvReason3, tvReason4, tvReason5, tvTitle2);
    }
    // getResourceName gives the full package:type/entry form of the saved ID, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_family_setting: a portrait container and image, three EditText fields, a
 * FrameLayout save area, and two text views for back and disband. bind walks these ids in
 * declaration order and builds the object only if all eight are present. The inflate overloads
 * inflate the layout and hand its root to bind. The root is itself a ConstraintLayout, as is
 * clPortrait, but only clPortrait is looked up among the children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout activity_family_setting.xml: typed handles to the views its callers use.
 */
public final class ActivityFamilySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found under cl_portrait and distinct from rootView; getRoot never
   * returns it.
   */
  @NonNull
  public final ConstraintLayout clPortrait;

  @NonNull
  public final EditText etIntro;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etType;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDisbandFamily;

  private ActivityFamilySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPortrait, @NonNull EditText etIntro, @NonNull EditText etName, @NonNull EditText etType, @NonNull FrameLayout flSave, @NonNull ImageView ivPortrait, @NonNull TextView tvBack, @NonNull TextView tvDisbandFamily) {
    this.rootView = rootView;
    this.clPortrait = clPortrait;
    this.etIntro = etIntro;
    this.etName = etName;
    this.etType = etType;
    this.flSave = flSave;
    this.ivPortrait = ivPortrait;
    this.tvBack = tvBack;
    this.tvDisbandFamily = tvDisbandFamily;
  }

  /**
   * Returns the view originally passed to bind, narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot true here would make the inflater return parent, so the root is added
    // manually below instead.
    View root = inflater.inflate(R.layout.activity_family_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root in both branches, whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFamilySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the root's descendants, not the root itself, and every id from cl_portrait
      // down to tv_disband_family must be present.
      id = R.id.cl_portrait;
      ConstraintLayout clPortrait = ViewBindings.findChildViewById(rootView, id);
      if (clPortrait == null) {
        break missingId;
      }

      id = R.id.et_intro;
      EditText etIntro = ViewBindings.findChildViewById(rootView, id);
      if (etIntro == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_type;
      EditText etType = ViewBindings.findChildViewById(rootView, id);
      if (etType == null) {
        break missingId;
      }

      id = R.id.fl_save;
      FrameLayout flSave = ViewBindings.findChildViewById(rootView, id);
      if (flSave == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_disband_family;
      TextView tvDisbandFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvDisbandFamily == null) {
        break missingId;
      }

      return new ActivityFamilySettingBinding((ConstraintLayout) rootView, clPortrait, etIntro, etName, etType, flSave, ivPortrait, tvBack, tvDisbandFamily);
    }
    // Runs only after a break. For instance, if et_name is absent, id still equals the et_name id
    // because the assignments after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

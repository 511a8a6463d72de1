/*
 * View binding for activity_chatroom_verify_edit_info. inflate loads the layout and always calls
 * bind, which resolves nine children into final fields and pairs them with the root. flTitleBack
 * is typed only as View, so any view under fl_title_back binds, while every other child must be of
 * its declared class or the assignment throws ClassCastException. The root must be a
 * ConstraintLayout for the final cast.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Holds the views of one inflated activity_chatroom_verify_edit_info layout; every field is non-null once bind
 * returns.
 */
public final class ActivityChatroomVerifyEditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flTitleBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioButton tvGenderFemale;

  @NonNull
  public final RadioButton tvGenderMale;

  @NonNull
  public final TextView tvDone;

  private ActivityChatroomVerifyEditInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View flTitleBack, @NonNull ImageView ivAvatar, @NonNull ImageView ivCamera, @NonNull EditText etNickname, @NonNull TextView tvBirth, @NonNull RadioGroup rgGender, @NonNull RadioButton tvGenderFemale, @NonNull RadioButton tvGenderMale, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.flTitleBack = flTitleBack;
    this.ivAvatar = ivAvatar;
    this.ivCamera = ivCamera;
    this.etNickname = etNickname;
    this.tvBirth = tvBirth;
    this.rgGender = rgGender;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatroomVerifyEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatroomVerifyEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chatroom_verify_edit_info, parent, false);
    // A true flag adds the root as the parent's last child, after inflation without attaching, so
    // the returned binding always wraps the root and not the parent.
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
  public static ActivityChatroomVerifyEditInfoBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order; when several are missing, only the first is reported.
    missingId: {
      id = R.id.fl_title_back;
      // findChildViewById searches the root's descendants and skips the root itself.
      View flTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      // rg_gender and both radio buttons must be present; each button is found by its own id, not
      // through the group.
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_female;
      RadioButton tvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_male;
      RadioButton tvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderMale == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast fails if the layout's root is not a
      // ConstraintLayout.
      return new ActivityChatroomVerifyEditInfoBinding((ConstraintLayout) rootView, flTitleBack, ivAvatar, ivCamera, etNickname, tvBirth, rgGender, tvGenderFemale, tvGenderMale, tvDone);
    }
    // getResourceName turns the failing id into package:id/name form, e.g. ending in id/tv_done
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

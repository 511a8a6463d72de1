/*
 * Binds one inflated screen layout to typed references. inflate builds the view tree and passes it
 * to bind. bind looks up eleven child views by id, wraps the nested title bar in its own
 * TitleBarBinding, and returns an instance whose public fields hold them. Lookups run in a fixed
 * order and stop at the first id not found, which is then reported by resource name in a
 * NullPointerException. The root must be a ConstraintLayout, or the final cast fails.
 */
package app.alsavik.binding;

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

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final ImageView avatarView1;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView etBirth;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout selectAvatar;

  @NonNull
  public final TextView tvBirthTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  /**
   * Nested binding built from the included title bar view, so that view's children are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private EditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout avatarView,
      @NonNull ImageView avatarView1, @NonNull TextView btnDone,
      @NonNull ConstraintLayout contentView, @NonNull TextView etBirth,
      @NonNull EditText etNickname, @NonNull ImageView ivAvatar,
      @NonNull FrameLayout selectAvatar, @NonNull TextView tvBirthTitle,
      @NonNull TextView tvNicknameTitle, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarView1 = avatarView1;
    this.btnDone = btnDone;
    this.contentView = contentView;
    this.etBirth = etBirth;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.selectAvatar = selectAvatar;
    this.tvBirthTitle = tvBirthTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated view gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. With attachToParent true, the parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    // Each step assigns id before its lookup, so after a break the variable still holds the id
    // that failed, and the code after the block can name it.
    missingId: {
      id = R.id.ci;
      // findChildViewById returns null when no child has the id. The cast throws
      // ClassCastException if the view found is of another type.
      FrameLayout avatarView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cj;
      ImageView avatarView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView1 == null) {
        break missingId;
      }

      id = R.id.f6;
      TextView btnDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.hi;
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.jg;
      TextView etBirth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etBirth == null) {
        break missingId;
      }

      id = R.id.jj;
      EditText etNickname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.oi;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a0j;
      FrameLayout selectAvatar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAvatar == null) {
        break missingId;
      }

      id = R.id.a9y;
      TextView tvBirthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTitle == null) {
        break missingId;
      }

      id = R.id.a_q;
      TextView tvNicknameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.b07;
      // Kept as a plain View and not cast, because only the nested binding below needs it.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only once the title bar view is known to be non-null.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new EditProfileBinding((ConstraintLayout) rootView, avatarView, avatarView1, btnDone,
          contentView, etBirth, etNickname, ivAvatar, selectAvatar, tvBirthTitle, tvNicknameTitle,
          binding_viewTitleBar);
    }
    // Turns the numeric id into its package:type/name string for the message. Resources throws
    // NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

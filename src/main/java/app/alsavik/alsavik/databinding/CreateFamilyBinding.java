/*
 * Wraps the create_family layout and gives typed access to nine views: two ConstraintLayout
 * sections, an avatar image, a name input, and several text views. Both inflate overloads produce
 * the view tree and delegate to bind, which can also wrap a tree that already exists. bind
 * resolves the children in field order, and the first miss ends the search and becomes the error.
 * Only a complete set of views reaches the private constructor. The root must be a
 * ConstraintLayout.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated create_family layout; every field is non-null once bind
 * returns.
 */
public final class CreateFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view with id cl_avatar must be one, or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final ConstraintLayout clAvatar;

  /**
   * bind finds this from rootView, not from clAvatar, so it binds wherever the view sits below the
   * root.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * The only editable view here; callers read its text from this field.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeSelected;

  /**
   * Like clAvatar, the type is enforced on assignment during bind.
   */
  @NonNull
  public final ConstraintLayout clIntro;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvCreateFamily;

  private CreateFamilyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAvatar, @NonNull ImageView ivAvatar, @NonNull EditText etName, @NonNull TextView tvType, @NonNull TextView tvTypeSelected, @NonNull ConstraintLayout clIntro, @NonNull TextView tvContent, @NonNull TextView tvPrice, @NonNull TextView tvCreateFamily) {
    this.rootView = rootView;
    this.clAvatar = clAvatar;
    this.ivAvatar = ivAvatar;
    this.etName = etName;
    this.tvType = tvType;
    this.tvTypeSelected = tvTypeSelected;
    this.clIntro = clIntro;
    this.tvContent = tvContent;
    this.tvPrice = tvPrice;
    this.tvCreateFamily = tvCreateFamily;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container LayoutParams until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the create_family root; a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.create_family, parent, false);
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
  public static CreateFamilyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the child that failed; the
    // nine checks run top to bottom.
    int id;
    missingId: {
      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_selected;
      TextView tvTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeSelected == null) {
        break missingId;
      }

      id = R.id.cl_intro;
      ConstraintLayout clIntro = ViewBindings.findChildViewById(rootView, id);
      if (clIntro == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_create_family;
      TextView tvCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFamily == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; six are TextView, so swapping two
      // would compile but bind the wrong views.
      return new CreateFamilyBinding((ConstraintLayout) rootView, clAvatar, ivAvatar, etName, tvType, tvTypeSelected, clIntro, tvContent, tvPrice, tvCreateFamily);
    }
    // Example: if everything up to tv_price resolves but tv_create_family does not, id is
    // R.id.tv_create_family and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree inflated from R.layout.db and exposes its root plus seven child views as
 * final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, and callers can also call bind directly on a view they already hold. bind finds each child
 * by id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. No field changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class AwardDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivAward;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * The parameter order differs from the field order, because view1 comes after tvDesc here.
   * btnConfirm, tvAward and tvDesc are all TextView, and icon and ivAward are both ImageView, so
   * swapping arguments in bind's call would still compile and would silently put views in the
   * wrong fields.
   */
  private AwardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView icon, @NonNull ImageView ivAward, @NonNull TextView tvAward,
      @NonNull TextView tvDesc, @NonNull LinearLayout view1,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.icon = icon;
    this.ivAward = ivAward;
    this.tvAward = tvAward;
    this.tvDesc = tvDesc;
    this.view1 = view1;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // this call returns the layout's own root rather than the parent. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.db, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, so reaching its end means every view
    // was found. Only the first missing id is reported, in the order listed: if both f4 and my are
    // absent, the message names f4.
    missingId: {
      id = R.id.f4;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.my;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.qs;
      ImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.a9u;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.a5k;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.azo;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.azx;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects rootView itself to be a
      // ConstraintLayout; any other root throws ClassCastException, but only after all seven
      // lookups succeed.
      return new AwardDialogBinding((ConstraintLayout) rootView, btnConfirm, icon, ivAward, tvAward,
          tvDesc, view1, viewContent);
    }
    // This line is reached only through a break, when id still holds the missing view's id;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of layout a7u. inflate reads the layout and hands its root to
 * bind, which finds eight TextViews and a title bar child by id, wraps the title bar in a
 * TitleBarBinding and passes everything to the private constructor. The fields point at the same
 * view instances that stay in the inflated tree, so changes made through them show on screen. bind
 * stops at the first id it cannot find with a NullPointerException, and throws a
 * ClassCastException if the root is not a ConstraintLayout.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreementBinding implements ViewBinding {
  /**
   * The view this binding was built from; getRoot hands it out so the caller can set it as content
   * or add it to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView tvCheckBox;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final TextView tvDesc5;

  @NonNull
  public final TextView tvTitle;

  /**
   * A nested binding over the child with id b07, made in bind by TitleBarBinding.bind, so that
   * child's own views are reached through it rather than as a raw view.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private AgreementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull TextView tvCheckBox, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvDesc3, @NonNull TextView tvDesc4, @NonNull TextView tvDesc5,
      @NonNull TextView tvTitle, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tvCheckBox = tvCheckBox;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvDesc5 = tvDesc5;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root has no parent and the caller
    // must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below lets the parent supply layout params while
    // keeping the attach step explicit; with attachToParent true and a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.a7u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup returns null the break leaves id holding
      // that view's id; for example, if a5m is absent, the message names the a5m resource and the
      // later lookups never run.
      id = R.id.et;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.a58;
      TextView tvCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBox == null) {
        break missingId;
      }

      id = R.id.a5l;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.a5m;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.a5n;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.a5o;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.a5p;
      TextView tvDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc5 == null) {
        break missingId;
      }

      id = R.id.a8p;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Only the presence of the b07 view is checked here; whatever TitleBarBinding.bind requires
      // of that view is left to that call.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The cast assumes the root of layout a7u is a ConstraintLayout; any other root throws a
      // ClassCastException here, after all lookups have succeeded.
      return new AgreementBinding((ConstraintLayout) rootView, btnSubmit, tvCheckBox, tvDesc1,
          tvDesc2, tvDesc3, tvDesc4, tvDesc5, tvTitle, binding_viewTitleBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree inflated from R.layout.a87 and exposes its ConstraintLayout root and
 * thirteen children as final fields. One of those fields, titleBar, is itself a TitleBarBinding
 * built over an included view rather than a plain view. The inflate overloads feed the inflated
 * root to bind, which looks up each child by id in a fixed order. bind throws on the first id it
 * cannot find, or else passes all the results to the private constructor. A binding exists only
 * once all lookups have succeeded.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class FeedbackBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout successView;

  /**
   * Holds a nested binding rather than a View; bind builds it from the child found under R.id.a42.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * The same R.id.azo that other bindings here read as a LinearLayout is read as a FrameLayout
   * here, because each binding resolves ids against its own layout.
   */
  @NonNull
  public final FrameLayout view1;

  @NonNull
  public final LinearLayout view2;

  /**
   * bind must pass arguments in exactly this order. The parameter list holds six TextViews,
   * including btnOk, btnSubmit, tvNum and three title views, and two ConstraintLayouts, so swapped
   * arguments of the same type would compile unnoticed.
   */
  private FeedbackBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView btnSubmit, @NonNull EditText etContent,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout successView, @NonNull TitleBarBinding titleBar,
      @NonNull TextView tvNum, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull FrameLayout view1,
      @NonNull LinearLayout view2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.successView = successView;
    this.titleBar = titleBar;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout's own root rather than the parent,
    // which bind relies on.
    View root = inflater.inflate(R.layout.a87, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break on any null lookup skips the return and leaves id set to the view that was missing.
    // Lookups after the first failure never run.
    missingId: {
      id = R.id.ei;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fe;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.jd;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.vl;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.y7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a2c;
      ConstraintLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.a42;
      // The included title bar is located as a plain View, since its binding type is built from it
      // on the next line rather than cast.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure inside
      // TitleBarBinding.bind happens before tvNum and later views are checked.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.a7c;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.a8p;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.a8q;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.a8r;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.azo;
      FrameLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.azp;
      LinearLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout unchecked; a root of any other class throws
      // ClassCastException here, after all the lookups.
      return new FeedbackBinding2((ConstraintLayout) rootView, btnOk, btnSubmit, etContent,
          nestedScrollView, recyclerView, successView, binding_titleBar, tvNum, tvTitle, tvTitle1,
          tvTitle2, view1, view2);
    }
    // Only reached through a break; the resource name of the last id assigned is put in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

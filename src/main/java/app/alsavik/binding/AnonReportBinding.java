/*
 * Gives typed access to the views of one inflated layout whose root is a ConstraintLayout, with
 * the title bar held as a nested TitleBarBinding. Both inflate overloads create the root View and
 * pass it to bind. bind finds each required child by id and either throws or hands them all to the
 * private constructor. All fields are final and set only there, so a binding never exists with a
 * view missing.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class AnonReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAnonWarn;

  @NonNull
  public final RecyclerView rvAnonReport;

  @NonNull
  public final TextView tvAnonAlbumTitle;

  @NonNull
  public final TextView tvAnonPostTitle;

  @NonNull
  public final TextView tvAnonWarn;

  @NonNull
  public final TextView tvRelTips;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  private AnonReportBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivAnonWarn, @NonNull RecyclerView rvAnonReport,
      @NonNull TextView tvAnonAlbumTitle, @NonNull TextView tvAnonPostTitle,
      @NonNull TextView tvAnonWarn, @NonNull TextView tvRelTips, @NonNull TextView tvSubmit,
      @NonNull LinearLayout view1, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAnonWarn = ivAnonWarn;
    this.rvAnonReport = rvAnonReport;
    this.tvAnonAlbumTitle = tvAnonAlbumTitle;
    this.tvAnonPostTitle = tvAnonPostTitle;
    this.tvAnonWarn = tvAnonWarn;
    this.tvRelTips = tvRelTips;
    this.tvSubmit = tvSubmit;
    this.view1 = view1;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnonReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, which needs a non-null parent whenever attachToParent is true or it
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnonReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id still naming that
    // view. For example, if the R.id.jd view is found but R.id.qq is not, the message reports the
    // R.id.qq resource. Only the first missing view, in this order, is reported.
    missingId: {
      id = R.id.jd;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView ivAnonWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivAnonWarn == null) {
        break missingId;
      }

      id = R.id.za;
      RecyclerView rvAnonReport = ViewBindings.findChildViewById(rootView, id);
      if (rvAnonReport == null) {
        break missingId;
      }

      id = R.id.a9o;
      TextView tvAnonAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonAlbumTitle == null) {
        break missingId;
      }

      id = R.id.a9p;
      TextView tvAnonPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonPostTitle == null) {
        break missingId;
      }

      id = R.id.a9q;
      TextView tvAnonWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonWarn == null) {
        break missingId;
      }

      id = R.id.a80;
      TextView tvRelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRelTips == null) {
        break missingId;
      }

      id = R.id.a8d;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.azo;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Only the wrapping TitleBarBinding is kept, not the raw view, and any exception from its
      // own bind propagates out of this method.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here even when every child was found.
      return new AnonReportBinding((ConstraintLayout) rootView, etContent, ivAnonWarn, rvAnonReport,
          tvAnonAlbumTitle, tvAnonPostTitle, tvAnonWarn, tvRelTips, tvSubmit, view1,
          binding_viewTitleBar);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

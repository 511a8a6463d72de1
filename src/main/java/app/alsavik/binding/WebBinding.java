/*
 * Exposes a ConstraintLayout, a ProgressBar, a WebView and a nested SimpleTitleBarBinding found
 * under a ConstraintLayout root. The inflate overloads create the tree from the layout resource
 * and pass its root to bind. bind resolves the four ids in order, wraps the included title bar
 * view in its own binding, and returns the holder. If any id is absent, it throws naming that id.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout child found by id, separate from the private root of the same type.
   */
  @NonNull
  public final ConstraintLayout icWebTitle;

  @NonNull
  public final ProgressBar mProgress;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final SimpleTitleBarBinding viewTitleBar;

  private WebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout icWebTitle, @NonNull ProgressBar mProgress,
      @NonNull WebView mWebView, @NonNull SimpleTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.icWebTitle = icWebTitle;
    this.mProgress = mProgress;
    this.mWebView = mWebView;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached so parent can provide layout params. It is added only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order. A missing icWebTitle stops bind here, before the ProgressBar
      // or WebView is searched.
      id = R.id.mx;
      ConstraintLayout icWebTitle = ViewBindings.findChildViewById(rootView, R.id.mx);
      if (icWebTitle == null) {
        break missingId;
      }

      id = R.id.tc;
      ProgressBar mProgress = ViewBindings.findChildViewById(rootView, R.id.tc);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.td;
      // A view with this id that is not a WebView throws ClassCastException at this assignment,
      // ahead of the null check.
      WebView mWebView = ViewBindings.findChildViewById(rootView, R.id.td);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b07);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The included title bar is wrapped by SimpleTitleBarBinding.bind. The holder keeps that
      // binding, and any exception from it propagates.
      SimpleTitleBarBinding binding_viewTitleBar = SimpleTitleBarBinding.bind(viewTitleBar);

      return new WebBinding((ConstraintLayout) rootView, icWebTitle, mProgress, mWebView,
          binding_viewTitleBar);
    }
    // id holds whichever lookup set it last before the break, so the message names the first view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

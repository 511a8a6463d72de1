/*
 * Binds the views of a form layout: a submit TextView, two EditTexts, a RecyclerView, four label
 * TextViews, a LinearLayout and an included title bar. Inflation goes through bind, which looks up
 * the eleven children in a fixed order. The included title bar's root is found by id and handed to
 * TitleBarBinding.bind, so callers reach its views through the nested binding, not a plain View.
 * The first absent id ends the lookup with a NullPointerException naming that id's resource name.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvInputTip;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final LinearLayout view1;

  /**
   * A nested binding, not a view: it is produced from the child found under id b07.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so only bind, after every lookup has succeeded, can create an instance.
   */
  private FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etContent, @NonNull EditText etEmail, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvEmailTitle, @NonNull TextView tvInputTip,
      @NonNull TextView tvNum, @NonNull LinearLayout view1,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.recyclerView = recyclerView;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvEmailTitle = tvEmailTitle;
    this.tvInputTip = tvInputTip;
    this.tvNum = tvNum;
    this.view1 = view1;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the inflated root itself, which bind needs. The
    // manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.af, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was missing. On success the return inside the block skips the throw.
    missingId: {
      id = R.id.fe;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.jh;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.je;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.y7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a9n;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.a_b;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.a_i;
      TextView tvInputTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.a_r;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.azo;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b07;
      // Looked up as a plain View because it is only passed on to TitleBarBinding.bind, not
      // stored. It is checked for null first, so a missing include is reported here under its own
      // id.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new FeedbackBinding((ConstraintLayout) rootView, btnSubmit, etContent, etEmail,
          recyclerView, tvAlbumTitle, tvEmailTitle, tvInputTip, tvNum, view1,
          binding_viewTitleBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout a5 for a city picker dialog: a BamAutoLineList, two RecyclerViews, a confirm
 * TextView and a title bar wrapped in SimpleTitleBarBinding. inflate builds the view tree and bind
 * resolves the five children in a fixed order, throwing a NullPointerException for the first one
 * absent. The resulting object only holds references; adapters and listeners for these views are
 * set by whoever uses the binding.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavik.app.mvp.view.BamAutoLineList;

public final class CityPickerDialogBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BamAutoLineList ballFillInUserInfo;

  @NonNull
  public final RecyclerView rvDialogLeftCityHeader;

  @NonNull
  public final RecyclerView rvDialogRightCityHeader;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The b07 child seen through SimpleTitleBarBinding, built during bind before the constructor
   * runs.
   */
  @NonNull
  public final SimpleTitleBarBinding viewTitleBar;

  /**
   * Private, so instances exist only when bind has found all five children.
   */
  private CityPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BamAutoLineList ballFillInUserInfo, @NonNull RecyclerView rvDialogLeftCityHeader,
      @NonNull RecyclerView rvDialogRightCityHeader, @NonNull TextView tvConfirm,
      @NonNull SimpleTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.ballFillInUserInfo = ballFillInUserInfo;
    this.rvDialogLeftCityHeader = rvDialogLeftCityHeader;
    this.rvDialogRightCityHeader = rvDialogRightCityHeader;
    this.tvConfirm = tvConfirm;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added only if attachToParent is true; a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityPickerDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and the id is stored first so the break reports
      // it; if cr is missing, the two RecyclerViews are never looked up.
      id = R.id.cr;
      // The generic lookup casts the view with id cr to BamAutoLineList; a view of another class
      // there throws a ClassCastException rather than the missing-view error.
      BamAutoLineList ballFillInUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (ballFillInUserInfo == null) {
        break missingId;
      }

      id = R.id.zc;
      RecyclerView rvDialogLeftCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogLeftCityHeader == null) {
        break missingId;
      }

      id = R.id.zd;
      RecyclerView rvDialogRightCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogRightCityHeader == null) {
        break missingId;
      }

      id = R.id.a5e;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Presence of b07 is the only check made here; SimpleTitleBarBinding.bind deals with that
      // view's own children.
      SimpleTitleBarBinding binding_viewTitleBar = SimpleTitleBarBinding.bind(viewTitleBar);

      // Needs the a5 root to be a ConstraintLayout; another root type throws a ClassCastException
      // at this cast.
      return new CityPickerDialogBinding((ConstraintLayout) rootView, ballFillInUserInfo,
          rvDialogLeftCityHeader, rvDialogRightCityHeader, tvConfirm, binding_viewTitleBar);
    }
    // getResourceName gives a readable name for the id left by the break, which is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

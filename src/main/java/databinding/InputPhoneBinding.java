/*
 * Inflates input_phone and binds its views. Apart from six direct views, it wraps the included
 * title bar in a nested TitleBarBinding, so callers reach the bar's views through that object.
 * inflate hands the root to bind, which resolves every id in order and throws a
 * NullPointerException naming the first missing one.
 */
package databinding;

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
import app.alsavik.binding.TitleBarBinding;

/**
 * View binding for layout input_phone.xml: typed handles to the views its callers use.
 */
public final class InputPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTip;

  /**
   * A nested binding, not a view. It is built from the view found under view_title_bar.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private InputPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull View btnNext, @NonNull EditText etPhone, @NonNull ImageView ivClear, @NonNull ImageView ivRegion, @NonNull TextView tvRegion, @NonNull TextView tvTip, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivRegion = ivRegion;
    this.tvRegion = tvRegion;
    this.tvTip = tvTip;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; the optional addView requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnNext is looked up under R.id.f_, an id named differently from the field. Renaming must
      // keep this pairing.
      id = R.id.f_;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // tvRegion is filled from R.id.aa1, so the error for a missing region text names aa1 and not
      // tv_region.
      id = R.id.aa1;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The included bar is first found as a plain View and checked for null, like the other
      // lookups.
      id = R.id.view_title_bar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the included view was found, so TitleBarBinding.bind never receives null
      // from this method.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // Built once all seven lookups and the nested bind have completed. The root must be a
      // ConstraintLayout for the cast.
      return new InputPhoneBinding((ConstraintLayout) rootView, btnNext, etPhone, ivClear, ivRegion, tvRegion, tvTip, binding_viewTitleBar);
    }
    // Maps the id of the first missing view to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

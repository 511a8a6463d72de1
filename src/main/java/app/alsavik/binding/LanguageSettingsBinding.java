/*
 * Binds a layout with seven radio buttons, a radio group, a frame layout and a title bar child to
 * typed final fields. inflate produces the view tree and passes its root to bind. bind finds each
 * child by id beneath the root in a fixed order and throws at the first absent one. The title bar
 * child is handed to SimpleTitleBarBinding.bind, and that binding is stored instead of the raw
 * view.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

public final class LanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLanguageSave;

  @NonNull
  public final RadioButton rbtnLanguageArabic;

  @NonNull
  public final RadioButton rbtnLanguageAuto;

  @NonNull
  public final RadioButton rbtnLanguageChina;

  @NonNull
  public final RadioButton rbtnLanguageEnglish;

  @NonNull
  public final RadioButton rbtnLanguageTuErQi;

  @NonNull
  public final RadioButton rbtnLanguageYinDi;

  @NonNull
  public final RadioButton rbtnLanguageYinNi;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final SimpleTitleBarBinding viewTitleBar;

  /**
   * Only bind constructs instances, so each field is non-null and fixed for the object's life.
   */
  private LanguageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLanguageSave, @NonNull RadioButton rbtnLanguageArabic,
      @NonNull RadioButton rbtnLanguageAuto, @NonNull RadioButton rbtnLanguageChina,
      @NonNull RadioButton rbtnLanguageEnglish, @NonNull RadioButton rbtnLanguageTuErQi,
      @NonNull RadioButton rbtnLanguageYinDi, @NonNull RadioButton rbtnLanguageYinNi,
      @NonNull RadioGroup rgLanguage, @NonNull SimpleTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.flLanguageSave = flLanguageSave;
    this.rbtnLanguageArabic = rbtnLanguageArabic;
    this.rbtnLanguageAuto = rbtnLanguageAuto;
    this.rbtnLanguageChina = rbtnLanguageChina;
    this.rbtnLanguageEnglish = rbtnLanguageEnglish;
    this.rbtnLanguageTuErQi = rbtnLanguageTuErQi;
    this.rbtnLanguageYinDi = rbtnLanguageYinDi;
    this.rbtnLanguageYinNi = rbtnLanguageYinNi;
    this.rgLanguage = rgLanguage;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps this layout's root as the return value; a non-null parent still shapes
    // its layout parameters, and attaching happens next only when requested.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break here skips the return and lands on the throw; the first absent view ends the
    // search, so later ids are never checked.
    missingId: {
      id = R.id.ll;
      FrameLayout flLanguageSave = ViewBindings.findChildViewById(rootView, id);
      if (flLanguageSave == null) {
        break missingId;
      }

      id = R.id.xt;
      // Each radio button is found from the root, not from rgLanguage, and each is required on its
      // own; losing any one of the seven fails the whole bind rather than leaving that field null.
      RadioButton rbtnLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageArabic == null) {
        break missingId;
      }

      id = R.id.xu;
      RadioButton rbtnLanguageAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageAuto == null) {
        break missingId;
      }

      id = R.id.xv;
      RadioButton rbtnLanguageChina = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageChina == null) {
        break missingId;
      }

      id = R.id.xw;
      RadioButton rbtnLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.xx;
      RadioButton rbtnLanguageTuErQi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageTuErQi == null) {
        break missingId;
      }

      id = R.id.xy;
      RadioButton rbtnLanguageYinDi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinDi == null) {
        break missingId;
      }

      id = R.id.xz;
      RadioButton rbtnLanguageYinNi = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinNi == null) {
        break missingId;
      }

      id = R.id.yg;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.b07;
      // Looked up as a plain View because it is converted into a nested binding next.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The nested binding, not the raw view, becomes the viewTitleBar field.
      SimpleTitleBarBinding binding_viewTitleBar = SimpleTitleBarBinding.bind(viewTitleBar);

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here after all lookups passed.
      return new LanguageSettingsBinding((ConstraintLayout) rootView, flLanguageSave,
          rbtnLanguageArabic, rbtnLanguageAuto, rbtnLanguageChina, rbtnLanguageEnglish,
          rbtnLanguageTuErQi, rbtnLanguageYinDi, rbtnLanguageYinNi, rgLanguage, binding_viewTitleBar
          );
    }
    // id holds the failing id. For instance, if every button is found but rgLanguage is not, it
    // equals R.id.yg and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

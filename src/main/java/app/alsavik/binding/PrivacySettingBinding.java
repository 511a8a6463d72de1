/*
 * Wraps the view tree inflated from R.layout.a85, exposing its ConstraintLayout root, a
 * SwitchButton and a TextView as final fields. The inflate overloads pass the inflated root to
 * bind. bind looks up both children by id and either returns the binding or throws, naming the
 * first id it could not find.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

import com.alsavik.app.mvp.view.SwitchButton;

public final class PrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton sbShowSocialInfo;

  @NonNull
  public final TextView tvPrivacySetInfo;

  private PrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton sbShowSocialInfo, @NonNull TextView tvPrivacySetInfo) {
    this.rootView = rootView;
    this.sbShowSocialInfo = sbShowSocialInfo;
    this.tvPrivacySetInfo = tvPrivacySetInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // needs; attaching is done afterwards only if asked.
    View root = inflater.inflate(R.layout.a85, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If sbShowSocialInfo is missing, the block is left with id equal to R.id.zv, and
    // tvPrivacySetInfo is never looked up.
    missingId: {
      id = R.id.zv;
      SwitchButton sbShowSocialInfo = ViewBindings.findChildViewById(rootView, id);
      if (sbShowSocialInfo == null) {
        break missingId;
      }

      id = R.id.a7l;
      TextView tvPrivacySetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySetInfo == null) {
        break missingId;
      }

      // The unchecked cast requires rootView itself to be a ConstraintLayout, or
      // ClassCastException is thrown here.
      return new PrivacySettingBinding((ConstraintLayout) rootView, sbShowSocialInfo,
          tvPrivacySetInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

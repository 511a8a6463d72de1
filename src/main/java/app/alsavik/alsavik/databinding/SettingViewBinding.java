/*
 * Builds the setting_view tree and exposes its parts. inflate creates the tree from the resource,
 * adds the root to a parent when asked, and hands it to bind. bind finds thirteen children by id
 * and stores them in final public fields. Callers reach the rows through those fields and the
 * whole tree through getRoot. A binding holds only these references, so every inflate call yields
 * its own tree and binding. bind also works on a root inflated elsewhere, as long as that root is
 * a ConstraintLayout holding every required id.
 */
package app.alsavik.alsavik.databinding;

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

/**
 * Holds the views of one inflated setting_view layout; every field is non-null once bind
 * returns.
 */
public final class SettingViewBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts its argument to ConstraintLayout, so a
   * root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemAccount;

  @NonNull
  public final View itemPrivacy;

  @NonNull
  public final View itemNotifications;

  @NonNull
  public final View itemLanguage;

  /**
   * Declared as ConstraintLayout rather than View. The item_cache child in the layout must
   * therefore be a ConstraintLayout, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout itemCache;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final View itemAgreement;

  @NonNull
  public final View itemPrivacyPolicy;

  @NonNull
  public final View itemContactUs;

  @NonNull
  public final View itemAnchorCertification;

  /**
   * Like itemCache, this field needs item_version in the layout to be a ConstraintLayout for bind
   * to succeed.
   */
  @NonNull
  public final ConstraintLayout itemVersion;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View btnLogout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SettingViewBinding(@NonNull ConstraintLayout rootView, @NonNull View itemAccount, @NonNull View itemPrivacy, @NonNull View itemNotifications, @NonNull View itemLanguage, @NonNull ConstraintLayout itemCache, @NonNull TextView tvCacheSize, @NonNull View itemAgreement, @NonNull View itemPrivacyPolicy, @NonNull View itemContactUs, @NonNull View itemAnchorCertification, @NonNull ConstraintLayout itemVersion, @NonNull TextView tvVersion, @NonNull View btnLogout) {
    this.rootView = rootView;
    this.itemAccount = itemAccount;
    this.itemPrivacy = itemPrivacy;
    this.itemNotifications = itemNotifications;
    this.itemLanguage = itemLanguage;
    this.itemCache = itemCache;
    this.tvCacheSize = tvCacheSize;
    this.itemAgreement = itemAgreement;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemContactUs = itemContactUs;
    this.itemAnchorCertification = itemAnchorCertification;
    this.itemVersion = itemVersion;
    this.tvVersion = tvVersion;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so inflate returns the layout root
    // itself and not parent. parent is still passed so the root gets layout params made for it.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static SettingViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. When a lookup returns null, the break leaves the
    // block with id still set to that view's id, and the code after the block reports it.
    int id;
    missingId: {
      id = R.id.item_account;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // Its result is cast to the declared type of the receiving variable.
      View itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      View itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_notifications;
      View itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.item_language;
      View itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.item_cache;
      ConstraintLayout itemCache = ViewBindings.findChildViewById(rootView, id);
      if (itemCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      View itemAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      View itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_contact_us;
      View itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }

      id = R.id.item_anchor_certification;
      View itemAnchorCertification = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorCertification == null) {
        break missingId;
      }

      id = R.id.item_version;
      ConstraintLayout itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      View btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new SettingViewBinding((ConstraintLayout) rootView, itemAccount, itemPrivacy, itemNotifications, itemLanguage, itemCache, tvCacheSize, itemAgreement, itemPrivacyPolicy, itemContactUs, itemAnchorCertification, itemVersion, tvVersion, btnLogout);
    }
    // Example: if item_account through item_language are found but item_cache is not, id equals
    // R.id.item_cache. The message then ends with that id's full resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

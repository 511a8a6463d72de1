/*
 * Gives typed access to the login_for_phone layout: two TextView controls, an image, an
 * SVGAImageView and an agreement text. The inflate overloads inflate the layout and pass the root
 * to bind, which can also take a root inflated elsewhere. bind resolves btn_device_login,
 * btn_google_login, iv_phone, svga and tv_agreement in that order and throws on the first one
 * absent. Callers therefore receive either a complete holder or an exception.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for the login screen: the animation, the login buttons and the agreement text.
 */
public final class LoginForPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDeviceLogin;

  @NonNull
  public final TextView btnGoogleLogin;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Typed as the SVGA player's view, so the view under R.id.svga must be an SVGAImageView or bind
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvAgreement;

  private LoginForPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeviceLogin,
      @NonNull TextView btnGoogleLogin,
      @NonNull ImageView ivPhone,
      @NonNull SVGAImageView svga,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnDeviceLogin = btnDeviceLogin;
    this.btnGoogleLogin = btnGoogleLogin;
    this.ivPhone = ivPhone;
    this.svga = svga;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginForPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginForPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's LayoutParams. It
    // also keeps the inflated root as the return value.
    View root = inflater.inflate(R.layout.login_for_phone, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginForPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_device_login;
      TextView btnDeviceLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceLogin == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      TextView btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new LoginForPhoneBinding((ConstraintLayout) rootView, btnDeviceLogin, btnGoogleLogin, ivPhone, svga, tvAgreement);
    }
    // If, say, iv_phone is absent after both buttons were found, id is R.id.iv_phone and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

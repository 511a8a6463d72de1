/*
 * Holds the views of the login_phone_code layout under a LinearLayout root. inflate passes the new
 * root to bind. bind looks up all five children with findViewById before checking any of them. It
 * then throws one generic error if any is absent, or builds the holder. Unlike the bindings that
 * stop at the first gap, it cannot say which view was missing.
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
import androidx.viewbinding.ViewBinding;

import app.alsavik.alsavik.R;

/** Binding of the phone login screen (R.layout.login_phone_code): password or SMS code entry. */
public final class LoginPhoneCodeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final EditText etLoginInput;

  @NonNull
  public final TextView btnLoginSendCode;

  @NonNull
  public final TextView btnLoginSubmit;

  private LoginPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoginTitle, @NonNull TextView tvLoginPhone, @NonNull EditText etLoginInput, @NonNull TextView btnLoginSendCode, @NonNull TextView btnLoginSubmit) {
    this.rootView = rootView;
    this.tvLoginTitle = tvLoginTitle;
    this.tvLoginPhone = tvLoginPhone;
    this.etLoginInput = etLoginInput;
    this.btnLoginSendCode = btnLoginSendCode;
    this.btnLoginSubmit = btnLoginSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build LayoutParams yet still return the
    // inflated root.
    View root = inflater.inflate(R.layout.login_phone_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPhoneCodeBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the root itself, so an id on the root could satisfy a lookup
    // here.
    TextView tvLoginTitle = rootView.findViewById(R.id.tv_login_title);
    TextView tvLoginPhone = rootView.findViewById(R.id.tv_login_phone);
    EditText etLoginInput = rootView.findViewById(R.id.et_login_input);
    TextView btnLoginSendCode = rootView.findViewById(R.id.btn_login_send_code);
    TextView btnLoginSubmit = rootView.findViewById(R.id.btn_login_submit);
    // One combined check, so the message is the same whichever of the five views is null.
    if (tvLoginTitle == null || tvLoginPhone == null || etLoginInput == null || btnLoginSendCode == null || btnLoginSubmit == null) {
      throw new NullPointerException("Missing required view in login_phone_code");
    }
    return new LoginPhoneCodeBinding((LinearLayout) rootView, tvLoginTitle, tvLoginPhone, etLoginInput, btnLoginSendCode, btnLoginSubmit);
  }
}

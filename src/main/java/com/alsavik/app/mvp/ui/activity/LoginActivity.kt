/*
 * initView reads the extras and shapes the one input as a password or a numeric code. sendCode and
 * submit pick their endpoint by type and always send phoneCode and phone. A binding ends by
 * closing the screen. A login goes on to loginIm, which signs in to the IM with the returned
 * credentials before storing the login and opening the next screen. The showLoading in submit is
 * matched by hideLoading on every result path.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.LoginPhoneCodeBinding
import app.api.ApiPaths
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import network.ApiClient
import o4.LoginStateManager
import util.Prefs
import utils.JsonUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * The phone number's second step, opened by InputPhoneActivity and AccountSafeActivity with
 * "type", "phone", "phoneCode" and "flag": 1 logs in with the password; 0 (no password set) logs in
 * with an SMS code; 3 and 4 bind the number to the signed-in account with an SMS code.
 */
class LoginActivity : BaseActivity<EmptyPresenter>() {

    private lateinit var binding: LoginPhoneCodeBinding
    /**
     * Stays 1 (password login) when the extra is missing.
     */
    private var type = 1
    private var phone: String? = null
    private var phoneCode: String? = null

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun createContentView(): View {
        binding = LoginPhoneCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        phone = intent.getStringExtra("phone")
        phoneCode = intent.getStringExtra("phoneCode")
        // A drawable resource id for the number's flag; -1 or 0 shows no icon.
        val flag = intent.getIntExtra("flag", -1)
        binding.tvLoginPhone.text = "${phoneCode ?: ""} ${phone ?: ""}"
        if (flag > 0) {
            binding.tvLoginPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(flag, 0, 0, 0)
        }
        // Only password login hides the send-code button.
        when (type) {
            1 -> {
                binding.tvLoginTitle.setText(R.string.a77)
                binding.etLoginInput.setHint(R.string.main2_login_password_hint)
                binding.etLoginInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.btnLoginSendCode.visibility = View.GONE
            }
            3 -> binding.tvLoginTitle.setText(R.string.a46)
            4 -> binding.tvLoginTitle.setText(R.string.a_c)
            else -> binding.tvLoginTitle.setText(R.string.a77)
        }
        // Every mode but 1, including any unknown one, takes a numeric code.
        if (type != 1) {
            binding.etLoginInput.setHint(R.string.main2_login_code_hint)
            binding.etLoginInput.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun initListener() {
        binding.btnLoginSendCode.setOnClickListener { sendCode() }
        binding.btnLoginSubmit.setOnClickListener { submit() }
    }

    private fun isBinding() = type == 3 || type == 4

    /**
     * For type 1 the button is hidden, so this runs only in code modes.
     */
    private fun sendCode() {
        val url = if (isBinding()) ApiPaths.phoneLoginMethodSmsUrl else ApiPaths.smsCodeLoginUrl
        ApiClient.getInstance().request(url)
            .param("regionCode", phoneCode)
            .param("phone", phone)
            .success { ToastUtils2.showToast(context, R.string.main2_login_code_sent) }
            .error { _, msg -> ToastUtils2.showToast(context, msg) }
            .build().enqueue()
    }

    private fun submit() {
        val input = binding.etLoginInput.text.toString()
        // Empty input sends nothing and shows no message.
        if (StringUtils.isEmpty(input)) {
            return
        }
        showLoading()
        // Example: type 0 with input "1234" posts smsCode=1234 to phoneLoginUrl. Type 1 sends
        // "1234" as password to passwordLoginUrl.
        val request = when {
            type == 1 -> ApiClient.getInstance().request(ApiPaths.passwordLoginUrl).param("password", input)
            isBinding() -> ApiClient.getInstance().request(ApiPaths.phoneLoginMethodUrl).param("smsCode", input)
            else -> ApiClient.getInstance().request(ApiPaths.phoneLoginUrl).param("smsCode", input)
        }
        request.param("regionCode", phoneCode)
            .param("phone", phone)
            .success { response ->
                if (isBinding()) {
                    hideLoading()
                    ToastUtils2.showToast(context, R.string.main2_login_bound)
                    finish()
                } else {
                    loginIm(response)
                }
            }
            .error { _, msg ->
                hideLoading()
                ToastUtils2.showToast(context, msg)
            }
            .build().enqueue()
    }

    /** As after the other logins: the IM signs in, then the login is kept and the next screen opens. */
    private fun loginIm(response: String) {
        // The bean supplies the IM account and token. What gets stored later is the raw response
        // string, not the bean.
        val loginBean: LoginBean = JsonUtils.fromJson(response, LoginBean::class.java)
        val authInfo = LoginInfo(loginBean.data?.user?.imUsername, loginBean.data?.info?.imLoginToken)
        NIMClient.getService(AuthService::class.java).login(authInfo)
            .setCallback(object : RequestCallback<LoginInfo?> {
                override fun onSuccess(param: LoginInfo?) {
                    hideLoading()
                    // Saved only after the IM sign-in succeeds, so a failed IM step leaves no
                    // stored login.
                    Prefs.put("login_user_token", response)
                    LoginStateManager.onLoginSuccess()
                    val user = loginBean.data?.user
                    // A null user, or one without gender or nickname, goes to SelectSexActivity
                    // first.
                    val next = if (user != null && StringUtils.isNotEmpty(user.gender) && StringUtils.isNotEmpty(user.nickname)) {
                        MainActivity::class.java
                    } else {
                        SelectSexActivity::class.java
                    }
                    openActivity(next)
                    // Closes every other screen, so back from the next screen does not return to
                    // the login flow.
                    ActivityUtils.finishOtherActivities(next)
                }

                // Both failure kinds show the same message and keep the screen open for another
                // try.
                override fun onFailed(code: Int) {
                    hideLoading()
                    ToastUtils2.showToast(context, R.string.a7s)
                }

                override fun onException(exception: Throwable?) {
                    hideLoading()
                    ToastUtils2.showToast(context, R.string.a7s)
                }
            })
    }
}

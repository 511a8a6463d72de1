/*
 * Drives the login screen: it offers Google sign-in and device login, shows tappable terms and
 * privacy links, and plays a full-height background animation. Clicks reach onClick through
 * debounced listeners. Google sign-in returns through onActivityResult into handleGoogleSignIn,
 * while device login builds a hashed, encoded body; both paths hand the request to the presenter.
 * The presenter answers through onLoginResult, which logs into the NIM service with the returned
 * credentials, stores the response, posts a login event and routes on through routeAfterLogin. The
 * loading indicator shown on click is hidden again in every success and failure branch.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import app.alsavik.binding.LoginForPhoneBinding
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DeviceLoginBody
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.LoginForPhonePresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.auth.AuthInterceptor
import app.api.ApiPaths
import java.nio.charset.StandardCharsets
import java.util.Locale
import l4.LoginView
import o4.LoginStateManager
import event.EventBus
import app.notify.UserSession
import app.notify.enc2
import u1.AppContext
import utils.JsonUtils
import utils.Logger
import util.Prefs
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * Serves both as the click listener for its buttons and as the LoginView that the presenter calls
 * back into.
 */
class LoginForPhoneActivity : BaseActivity<LoginForPhonePresenter>(), View.OnClickListener,
    LoginView {
    private lateinit var viewBinding: LoginForPhoneBinding
    /**
     * Request code passed to startActivityForResult for the Google intent; onActivityResult
     * handles only results that carry this value.
     */
    private val googleSignInRequestCode = 10001
    override fun createPresenter(): LoginForPhonePresenter {
        return LoginForPhonePresenter(this)
    }

    override fun createContentView(): View {
        // viewBinding is assigned only here, so any method that touches it before this call throws
        // UninitializedPropertyAccessException.
        viewBinding = LoginForPhoneBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            // Every resultCode, including a cancel, reaches handleGoogleSignIn; a cancelled or
            // failed sign-in surfaces there as an ApiException.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignIn(task)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .init()
    }

    override fun initListener() {
        // Each button is wrapped in a DebounceClickListener with 1000L and forwards to onClick,
        // which tells the buttons apart by view identity.
        viewBinding.ivPhone.setOnClickListener(
            DebounceClickListener(
                viewBinding.ivPhone,
                1000L,
                this
            )
        )

        viewBinding.btnDeviceLogin.setOnClickListener(
            DebounceClickListener(
                viewBinding.btnDeviceLogin, 1000L, this
            )
        )

        viewBinding.btnGoogleLogin.setOnClickListener(
            DebounceClickListener(
                viewBinding.btnGoogleLogin, 1000L, this
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each time the view is set up, the screen starts from a cleared UserSession.
        UserSession().clear()

        // 构建可点击文本
        val agreementText = SpannableStringBuilder()

        // 添加普通文本
        agreementText.append(
            "By signing up or logging in, you accept our\n",
            ForegroundColorSpan(Color.WHITE),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加用户服务协议（可点击）
        val termsText = "Terms of service"
        // The span covers only termsText. Tapping it opens WebActivity with the terms URL and a
        // title string.
        agreementText.append(termsText, object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("点击了用户服务协议")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", ApiPaths.termsOfUseUrl)
                intent.putExtra("title", ResourceUtils.getString(context, R.string.a3n))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override fun updateDrawState(paint: TextPaint) {
                // Because super is not called, the default link styling is replaced, so the link
                // takes this colour and has no underline.
                paint.color = Color.parseColor("#DF5BBA") // 设置协议文本颜色
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 添加分隔文本
        agreementText.append(
            " and ",
            ForegroundColorSpan(Color.WHITE),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加隐私协议（可点击）
        val privacyText = "Privacy Policy"
        // Follows the same pattern as the terms span, but with the privacy URL and its own title
        // string.
        agreementText.append(privacyText, object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("点击了隐私协议")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", ApiPaths.privacyPolicyUrl)
                intent.putExtra("title", ResourceUtils.getString(context, R.string.a3m))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override fun updateDrawState(paint: TextPaint) {
                paint.color = Color.parseColor("#DF5BBA") // 设置协议文本颜色
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置到 TextView
        viewBinding.tvAgreement.text = agreementText
        // Zero is fully transparent, so tapping a link shows no selection background.
        viewBinding.tvAgreement.highlightColor = 0 // 去除点击高亮
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance() // 设置可点击

        // The phone entry is hidden here, so the InputPhoneActivity branch in onClick runs only if
        // something makes ivPhone visible again.
        viewBinding.ivPhone.visibility = View.GONE

        val params = viewBinding.svga.layoutParams
        // The existing params object is changed in place with no setLayoutParams call, so the new
        // height is applied when the view is next laid out.
        params.height = ScreenUtils.getScreenHeight()

        val parser = SVGAParser(this)
        // Decoding is asynchronous. On error nothing is set and the view stays empty.
        parser.decodeFromAssets("login.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                viewBinding.svga.setImageDrawable(drawable)
                viewBinding.svga.startAnimation()
            }
        })
    }

    override fun onClick(view: View) {
        if (view == viewBinding.ivPhone) {
            openActivity(InputPhoneActivity::class.java)
        } else if (view == viewBinding.btnGoogleLogin) {
            // The loading indicator stays up until handleGoogleSignIn fails or onLoginResult
            // finishes.
            showLoading(R.string.a7q)
            val gso: GoogleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                    .requestIdToken(ResourceUtils.getString(context, R.string.google_login_token)).build()
            val googleSignInClient = GoogleSignIn.getClient(activity, gso)
            // Signing out first clears the cached account, so the flow asks the user to pick an
            // account instead of silently reusing the last one.
            googleSignInClient.signOut()
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, googleSignInRequestCode)
        } else if (view == viewBinding.btnDeviceLogin) {
            showLoading(R.string.a7q)
            // 设备登录
            // 1. 拼接设备号backend_secret
            val backendSecret: String = AuthInterceptor.getDeviceHeader()

            // 2. 获取时间戳
            val timestamp = System.currentTimeMillis()

            // 3. 获取deviceId
            val deviceId = MyApplication.getRegistrationId()

            // 4. 获取手机品牌和型号
            val deviceBrand = Build.BRAND
            val deviceModel = Build.MODEL

            // 5. 生成token（MD5加密）
            val tokenInput = backendSecret + timestamp
            // The hash covers the secret followed by the millisecond timestamp as decimal text;
            // for example, header "H" with timestamp 123 hashes "H123". The same timestamp goes
            // into the body next to the token.
            val tokenMd5 = EncryptUtils.encryptMD5ToString(tokenInput.toByteArray(StandardCharsets.UTF_8))
            // Lowercases the hex digest; Locale.ROOT keeps the result independent of the device's
            // default locale.
            val token = tokenMd5.lowercase(Locale.ROOT)

            // 6. 构造 DeviceLoginBody 并调用登录
            val deviceLoginBody = DeviceLoginBody(deviceId, deviceBrand, deviceModel, token, timestamp)
            val json = JsonUtils.toJson(deviceLoginBody)
            // The JSON goes through enc2, and only that output reaches the presenter.
            val aes = enc2(json)
            presenter.loginByDevice(aes)
        }
    }

    private fun handleGoogleSignIn(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException on failure or cancel, which jumps to the catch block,
            // where loading is hidden and a toast is shown.
            val account = task.getResult(ApiException::class.java)
            val token = account.idToken
            // deviceId and uuid both come from getRegistrationId, so those two presenter arguments
            // carry the same value.
            val deviceId = MyApplication.getRegistrationId()
            val channelName = MyApplication.getChannelName()
            val uuid = MyApplication.getRegistrationId()

            // 获取头像和昵称
            val avatarPath = account.photoUrl?.toString()
            val nickName = account.displayName

            presenter.loginByGoogle(token, deviceId, 1, channelName, uuid, avatarPath, nickName)
            // These logs run only after the request has been handed to the presenter.
            Logger.d("account.photoUrl=" + account.photoUrl)
            Logger.d("account.displayName=" + account.displayName)
            Logger.d("account.familyName=" + account.familyName)
            Logger.d("account.givenName=" + account.givenName)
        } catch (e: ApiException) {
            Logger.d("Google Login Fail =" + JsonUtils.toJson(e))
            hideLoading()
            ToastUtils2.showToast(context, R.string.a7s)
        }
    }

    override fun onBackPressed() {
        AppContext.handleBackPressed()
        super.onBackPressed()
    }

    /**
     * On success the response is parsed as a LoginBean. The IM username and token may be null if
     * the fields are missing, and they are passed to LoginInfo as they are. On failure, loading is
     * hidden and no toast is shown.
     */
    override fun onLoginResult(success: Boolean, response: String, avatarPath: String?, nickName: String?) {
        if (success) {
            val loginBean: LoginBean = JsonUtils.fromJson(response, LoginBean::class.java)
            val username = loginBean.data?.user?.imUsername
            val token = loginBean.data?.info?.imLoginToken
            val authInfo = LoginInfo(username, token)
            // The result arrives asynchronously in the callback, and each of its three branches
            // hides the loading indicator.
            NIMClient.getService(AuthService::class.java).login(authInfo)
                .setCallback(object : RequestCallback<LoginInfo?> {
                    override fun onSuccess(param: LoginInfo?) {
                        // 云信登录成功
                        hideLoading()
                        // The raw response JSON is stored, not the parsed bean.
                        Prefs.put("login_user_token", response)
                        EventBus.post(com.base.common.util.event.Event<Any?>("login", null))
                        // 未传入头像和昵称时使用第三方资料
                        if (avatarPath == null || nickName == null) {
                            if (loginBean.data?.thirdPartyUserProfile != null) {
                                loginBean.data.user?.let {
                                    routeAfterLogin(
                                        it,
                                        loginBean.data.thirdPartyUserProfile.avatar,
                                        loginBean.data.thirdPartyUserProfile.name
                                    )
                                }
                                return
                            }
                        }
                        // When user is null no routing happens and the activity stays open.
                        loginBean.data?.user?.let { routeAfterLogin(it, avatarPath, nickName) }
                    }


                    // The NIM failure code is only logged; the user sees the same toast as for a
                    // failed Google sign-in.
                    override fun onFailed(code: Int) {
                        hideLoading()
                        ToastUtils2.showToast(context, R.string.a7s)
                        Logger.e("NIMCLIENT", "EROROR=" + code)
                    }

                    override fun onException(exception: Throwable?) {
                        hideLoading()
                        ToastUtils2.showToast(context, R.string.a7s)
                        Logger.e("NIMCLIENT", "Throwable=" + JsonUtils.toJson(exception))
                    }
                }
                )
        } else {
            hideLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.svga.clearsAfterDetached = true
    }

    override fun onPause() {
        super.onPause()
        // The animation stops while the screen is not in the foreground, and onResume restarts it.
        viewBinding.svga.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.svga.startAnimation()
    }

    /**
     * Marks the login as done, then routes. Users with both a gender and a nickname go to
     * MainActivity. Everyone else goes to SelectSexActivity with the avatar and nickname in the
     * bundle, where either may be null. In both cases finish removes the login screen from the
     * back stack.
     */
    private fun routeAfterLogin(bean: UserBean, avatarPath: String?, nickName: String?) {
        LoginStateManager.onLoginSuccess()
        if (StringUtils.isNotEmpty(bean.gender) && StringUtils.isNotEmpty(bean.nickname)) {
            openActivity(MainActivity::class.java)
        } else {
            val bundle = Bundle()
            bundle.putString("avatarPath", avatarPath)
            bundle.putString("nickName", nickName)
            openActivity(SelectSexActivity::class.java, bundle)
        }
        finish()
    }


}

/*
 * Shows the account's security status (phone, password and Google binding) and launches the
 * screens that change it. On each onResume the presenter is asked to reload the status, and its
 * callback showAccountSafeInfo parses the JSON reply and sets each row's text, colour and enabled
 * state. Google binding is a round trip: bindGoogleAccount starts the sign-in intent under
 * requestCodeGoogleSignIn, and onActivityResult hands the returned task to
 * handleGoogleSignInResult, which passes the ID token to the presenter. Changing a bound phone
 * reads the displayed number back out of tvPhone and matches its dialling code against the
 * CountryBean list loaded in initView.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.alsavik.binding.AccountSafetyBinding as ActivityAccountSafeBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.bean.AccountSafeBean
import com.alsavik.app.mvp.presenter.AccountSafePresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.ImmersionBar
import java.io.IOException
import contract.AccountSafeView
import org.json.JSONException
import utils.JsonUtils
import utils.Logger
import utils.ResourceUtils
import utils.ToastUtils2
import country.CountryBean

class AccountSafeActivity : BaseActivity<AccountSafePresenter>(), View.OnClickListener, AccountSafeView {
    /**
     * Links the sign-in launch in bindGoogleAccount to its result in onActivityResult; results
     * with any other request code go only to super.
     */
    val requestCodeGoogleSignIn = 10001
    /**
     * Assigned in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: ActivityAccountSafeBinding

    override fun createPresenter(): AccountSafePresenter = AccountSafePresenter(this)

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).init()
    }

    /**
     * All four rows share this activity as listener, and onClick dispatches on the view id.
     */
    override fun initListener() {
        mViewBinding.itemPhone.setOnClickListener(this)
        mViewBinding.itemPwd.setOnClickListener(this)
        mViewBinding.itemGoogle.setOnClickListener(this)
        mViewBinding.itemDeleteAccount.setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Moves the title bar down by the status bar height so it does not sit under the status
        // bar.
        val topMargin = BarUtils.getStatusBarHeight()
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a3d)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        // The back button is wrapped with a 1000 ms DebounceClickListener, unlike the rows, which
        // use onClick directly.
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(
                DebounceClickListener(
                        mViewBinding.viewTitleBar.btnTitleBack,
                        1000L,
                        listener = object : View.OnClickListener {
                            override fun onClick(v: View) {
                                finish()
                            }
                        })
        )

        // Fills the country list that changePhoneNumber searches; an IO or JSON failure is only
        // printed and the screen still opens.
        try {
            CountryBean.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //手机号
        mViewBinding.itemPhone.visibility = View.GONE
        //密码
        mViewBinding.itemPwd.visibility = View.GONE
        //密码 TAG
        mViewBinding.tvPwd.visibility = View.GONE
        //手机号
        mViewBinding.tvPhone.visibility = View.GONE
    }

    override fun createContentView(): View {
        mViewBinding = ActivityAccountSafeBinding.inflate(layoutInflater)
        return mViewBinding.getRoot()
    }

    /**
     * Only a successful reply changes the views; on failure the rows keep whatever they showed
     * before.
     */
    override fun showAccountSafeInfo(success: Boolean, response: String) {
        if (success) {
            val bean: AccountSafeBean =
                    JsonUtils.fromJson(
                            response,
                            AccountSafeBean::class.java
                    )
            // With no phone, tvPhone is set to empty text and the row is enabled;
            // changePhoneNumber later treats that empty text as the no-phone case.
            if (bean?.data?.phone.isNullOrEmpty()) {
                //没绑定手机号，去绑定
                mViewBinding.tvPhone.setTextColor(Color.parseColor("#6490EF"))
                mViewBinding.tvPhone.setText("")
                mViewBinding.tvPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable(R.mipmap.gc),
                    null
                )
                mViewBinding.itemPhone.setEnabled(true)
            } else {
                // A bound phone is shown as text and the row is disabled, so it no longer reaches
                // onClick.
                mViewBinding.tvPhone.text = bean.data?.phone
                mViewBinding.tvPhone.setTextColor(Color.parseColor("#FFC01E"))
                mViewBinding.tvPhone.setCompoundDrawablesRelative(null, null, null, null)
                mViewBinding.itemPhone.setEnabled(false)
            }
            // Comparing the nullable flag with true makes a missing password field count as not
            // set.
            if (bean?.data?.password == true) {
                mViewBinding.tvPwd.text = ResourceUtils.getString(context, R.string.a3e)
                mViewBinding.tvPwd.setTextColor(Color.parseColor("#FFC01E"))
            } else {
                mViewBinding.tvPwd.text = getString(R.string.a91)
                mViewBinding.tvPwd.setTextColor(Color.parseColor("#F74D7A"))
            }
            // The Google row follows the phone row's pattern: enabled with a prompt when unbound,
            // disabled with the bound value when bound.
            if (bean?.data?.google.isNullOrEmpty()) {
                mViewBinding.tvGoogle.text = getString(R.string.a8u)
                mViewBinding.tvGoogle.setTextColor(Color.parseColor("#6490EF"))
                mViewBinding.itemGoogle.setEnabled(true)
            } else {
                mViewBinding.tvGoogle.text = bean.data?.google
                mViewBinding.tvGoogle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                mViewBinding.tvGoogle.setTextColor(Color.parseColor("#FFC01E"))
                mViewBinding.itemGoogle.setEnabled(false)
            }
        }
    }

    /**
     * Loading is hidden whatever the outcome; the status is reloaded only when deletion succeeded.
     */
    override fun onDeleteAccountResult(success: Boolean, response: String) {
        hideLoading()
        if (success) {
            presenter.loadAccountSafeInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getSignedInAccountFromIntent turns the returned intent into a task, and a failed sign-in
        // surfaces as an ApiException in handleGoogleSignInResult.
        if (requestCode == requestCodeGoogleSignIn) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lq -> //返回
                finish()
            R.id.o9 ->
                navigateToInputPhone(3)
            R.id.ob -> //变更手机号
                changePhoneNumber()
            R.id.o6 -> bindGoogleAccount()
            R.id.o5 ->//注销账号
                IntentLauncher.openDeleteAccount(this)
        }
    }

    /**
     * Reloading on every resume refreshes the rows after returning from the phone, login, sign-in
     * or delete-account screens.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadAccountSafeInfo()
    }

    private fun bindGoogleAccount() {
        // The loading shown here is hidden in handleGoogleSignInResult only on the failure path.
        showLoading(ResourceUtils.getString(context, R.string.a3b))
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(ResourceUtils.getString(context, R.string.google_login_token))
                .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso)
        // Signs the client out before the sign-in intent is built, clearing the client's current
        // signed-in account.
        mGoogleSignInClient.signOut()
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, requestCodeGoogleSignIn)
    }

    fun navigateToInputPhone(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        openActivity(InputPhoneActivity::class.java, bundle)
    }

    /**
     * Example: tvPhone text "+12 3456" splits into "+12" and "3456", giving code "12". If a
     * country has phoneCode "12", the result is navigateToLogin(4, "3456", "12", flag id). An
     * empty text opens phone input with type 4.
     */
    private fun changePhoneNumber() {
        val phone: String = mViewBinding.tvPhone.getText().toString()
        if (phone.isEmpty()) {
            navigateToInputPhone(4)
        } else {
            try {
                val splitPhone = phone.split(" ")
                // Text must hold exactly one space; no space or several spaces fall back to phone
                // input.
                if (splitPhone.isNotEmpty() && splitPhone.size == 2) {
                    val phoneCode = splitPhone[0].replace("+", "")
                    var country: CountryBean? = null
                    // Relies on CountryBean.load having run in initViews; if that load
                    // failed, no country matches and the flow falls back to type 4 input.
                    for (bean in CountryBean.getAll()) {
                        // The first country whose phoneCode equals the stripped code is used, so
                        // duplicate codes resolve to the earliest entry in getAll().
                        if (bean.phoneCode == phoneCode) {
                            country = bean
                            break
                        }
                    }
                    if (country != null) {
                        // The flag drawable is looked up by name from the country's iso3Code;
                        // getIdentifier returns 0 when no such drawable exists, and 0 is still
                        // passed as flag.
                        val resId = resources.getIdentifier(
                            "icon_counties_rectangle_" + country.iso3Code,
                            "drawable",
                            packageName
                        )
                        navigateToLogin(4, splitPhone[1], country.phoneCode, resId)
                    } else {
                        navigateToInputPhone(4)
                    }
                } else {
                    navigateToInputPhone(4)
                }
            } catch (e: Exception) {
                // Any exception during parsing or lookup also falls back to phone input with type
                // 4.
                navigateToInputPhone(4)
            }
        }
    }

    /**
     * Passes the split phone, its dialling code and the flag resource id to LoginActivity under
     * the keys type, phone, phoneCode and flag.
     */
    fun navigateToLogin(type: Int, phone: String, phoneCode: String, flag: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("phone", phone)
        bundle.putString("phoneCode", phoneCode)
        bundle.putInt("flag", flag)
        openActivity(LoginActivity::class.java, bundle)
    }

    fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows the sign-in failure as ApiException, so the catch below handles
            // every failed or cancelled sign-in.
            val account = completedTask.getResult(ApiException::class.java)
            //save token
            presenter.bindGoogle(account?.idToken)
            Logger.d("account.photoUrl=" + account.photoUrl)
            Logger.d("account.displayName=" + account.displayName)
            Logger.d("account.familyName=" + account.familyName)
            Logger.d("account.givenName=" + account.givenName)
        } catch (e: ApiException) {
            // On failure the exception is logged as JSON, loading is hidden and an error toast is
            // shown.
            Logger.d("Google Login Fail =" + JsonUtils.toJson(e))
            hideLoading()
            ToastUtils2.showToast(
                context, ResourceUtils.getString(
                    context,
                    R.string.a3a
                )
            )
        }
    }
}

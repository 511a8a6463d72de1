/*
 * Shows the welcome screen and decides where the user goes next. The welcome response loads the
 * splash image and checks the app version. A forced update shows the update dialog and stops
 * routing there. An optional update is posted on the "update_app" bus channel, and routing
 * continues. The login check then sends the user to phone login, to the main screen, or to a
 * server lookup whose result in myUserData picks between the main screen and gender selection. A
 * failed request shows a dialog whose callback closes the screen.
 */
package app.lorletor.alsavik.ui

import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvvm.vm.SplashVM
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.dialog.ConfirmDialog
import p4.UpdateDialog
import image.ImageLoader
import util.Prefs
import app.alsavik.binding.WelcomeBinding

class SplashUI : TransparentStatusBar2UI<WelcomeBinding>() {
    private val viewModel: SplashVM by viewModels()

    // 检查是否登录
    private fun checkLogin() {
        // A null token and an empty token are both treated as logged out.
        val token = Prefs.getString("login_user_token")
        if (token.isNullOrEmpty()) {
            // 未登录 → 登录/注册页
            IntentLauncher.openLoginForPhone(this)
            finish()
        } else {
            // If no user is cached, the safe calls below yield null, isNullOrEmpty is true, and
            // the code falls through to loadUserInfo.
            val user = MyApplication.getCurrentUser()
            // 昵称和性别都已填写 → 进入主页
            if (!user?.nickname.isNullOrEmpty() && !user?.gender.isNullOrEmpty()) {
                IntentLauncher.openMain(this)
                finish()
                return
            }
            // The user info's result arrives through myUserData, which picks main or gender selection.
            viewModel.loadUserInfo()
        }
    }

    override fun initData() {
        super.initData()
        viewModel.fetchWelcome()
    }

    override fun initObservers() {
        super.initObservers()
        // 欢迎图结果
        viewModel.welcomeData.observe(this) { response ->
            if (response.isSuccess) {
                // The image is loaded only when the splash image path is non-null; otherwise the
                // layout's default image stays.
                response.data?.splash?.image?.let {
                    ImageLoader.load(
                        this,
                        response.data?.splash?.image,
                        mViewBinding.ivWelcome
                    )
                }
                // 检查版本更新
                val appVersion = response.data?.appVersion
                // A forced update returns before checkLogin, so the splash screen stays under the
                // update dialog.
                if (appVersion != null && !appVersion.latest && appVersion.forceUpdate) {
                    UpdateDialog.show(supportFragmentManager, appVersion)
                    return@observe
                }
                // For an optional update, the version goes to observers of the "update_app" key,
                // and routing goes on at once.
                if (appVersion != null && !appVersion.latest && !appVersion.forceUpdate) {
                    LiveDataBus.with("update_app").postValue(appVersion)
                }
                // 检查登录状态
                checkLogin()
            } else {
                // Its callback finishes this screen, so a failed welcome request ends at this
                // dialog instead of routing.
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.cc,
                    R.string.cb,
                    false
                ) {
                    finish()
                }
            }
        }

        // 用户信息结果
        viewModel.myUserData.observe(this) { response ->
            if (response.isSuccess) {
                // This applies the same rule as checkLogin to fresh server data: for example,
                // nickname "a" with an empty gender leads to gender selection.
                if (!response.data?.user?.nickname.isNullOrEmpty() && !response.data?.user?.gender.isNullOrEmpty()) {
                    IntentLauncher.openMain(this)
                    finish()
                } else {
                    IntentLauncher.openSelectSex(this)
                    finish()
                }
            } else {
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.cc,
                    R.string.cb,
                    false
                ) {
                    finish()
                }
            }
        }
    }
}

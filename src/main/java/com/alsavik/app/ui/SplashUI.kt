/*
 * Runs the splash screen: it asks SplashVM for the system config and, on success, sets up the
 * Facebook SDK, stores the parsed app JSON config on the application, starts the Solar attribution
 * engine and shows the splash image. It then checks the app version: a forced update stops here
 * with a dialog, while an optional one is posted on LiveDataBus and the flow goes on. With no
 * stored token the user goes to phone login. With a token, a cached user that has a nickname and
 * gender goes straight to main; otherwise loadUserInfo runs, and its observer routes to main or
 * sex selection. A failed request on either path shows a ConfirmDialog whose action retries that
 * same request.
 */
package com.alsavik.app.ui

import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.LogUtils
import util.LocalCacheUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.AppJsonConfig
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UpdateBean
import com.alsavik.app.mvvm.vm.SplashVM
import com.alsavik.app.util.ActivityRouteUtils
import com.facebook.FacebookSdk
import com.reyun.solar.engine.OnAttributionListener
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.config.SolarEngineConfig
import com.google.gson.Gson
import app.alsavik.binding.WelcomeBinding
import com.alsavik.app.dialog.ConfirmDialog
import p4.UpdateDialog
import image.ImageLoaderObject
import org.json.JSONObject

class SplashUI : TransparentStatusBar2UI<WelcomeBinding>() {

    /**
     * Created with by viewModels(), so the view model lives as long as this activity and survives
     * configuration changes.
     */
    private val viewModel: SplashVM by viewModels()

    override fun initData() {
        super.initData()
        // Starts the config request; the result comes back through systemConfigLiveData, which
        // initObservers observes.
        viewModel.loadSystemConfig()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.systemConfigLiveData.observe(this) { result ->
            if (result.isSuccess) {
                // 第三方 SDK 配置
                try {
                    // The !! makes a missing data or Facebook ID throw, and the catch below
                    // handles it, so SDK setup is skipped but the splash image and navigation
                    // still run.
                    val facebookAppID = result.data!!.facebookAppId!!
                    FacebookSdk.setApplicationId(facebookAppID)
                    FacebookSdk.setClientToken(result.data!!.facebookClientToken)
                    FacebookSdk.sdkInitialize(applicationContext, null)
                    FacebookSdk.setAutoLogAppEventsEnabled(true)
                    // Gson parses the appJsonConfig string into AppJsonConfig. A malformed string
                    // throws before the Solar setup below, so attribution is skipped as well.
                    MyApplication.getInstance().setAppJsonConfig(
                        Gson().fromJson(
                            result.data!!.appJsonConfig,
                            AppJsonConfig::class.java
                        )
                    )
                    SolarEngineConfig.Builder().setFbAppID(facebookAppID)
                        .build()
                        .also { solar ->
                            // 归因结果回调，转发到 LiveDataBus
                            solar.setAttributionListener(object :
                                OnAttributionListener {
                                override fun onAttributionSuccess(jsonObject: JSONObject?) {
                                    jsonObject?.let {
                                        // postValue can be called off the main thread; a null
                                        // attribution result posts nothing.
                                        LiveDataBus.with<String>("upload_solar_attribution")
                                            .postValue(it.toString())
                                    }
                                }

                                override fun onAttributionFail(error: Int) {

                                }
                            })
                            // The key is saved under "solar_key" before initialize is called, so
                            // it is stored even if initialization then fails.
                            SPUtils.getInstance().put("solar_key", result.data!!.otherAttributionKey)
                            SolarEngineManager.getInstance().initialize(applicationContext, result.data!!.otherAttributionKey, solar){
                                // Only code 0 counts as success; any other code is just logged.
                                if (it == 0){
                                    LogUtils.d("Solar初始化成功")
                                }else{
                                    LogUtils.d("Solar初始化失败")
                                }
                            }
                        }
                } catch (e: Exception) {
                    LogUtils.d(e.toString())
                }

                // 启动图片
                result.data?.splash?.image?.let { image ->
                    ImageLoaderObject.load(this, image, mViewBinding.ivWelcome)
                }
                val appVersion = result.data?.appVersion
                // A forced update shows UpdateDialog and returns before navigation, so the user
                // stays on the splash screen.
                if (appVersion != null && !appVersion.latest && appVersion.forceUpdate) {
                    UpdateDialog.show(supportFragmentManager, appVersion)
                    return@observe
                }
                // An optional update is handed to "update_app" listeners and navigation carries
                // on. A null appVersion, or latest = true, skips both branches.
                if (appVersion != null && !appVersion.latest && !appVersion.forceUpdate) {
                    LiveDataBus.with<UpdateBean.DataBean>("update_app").postValue(appVersion)
                }
                // 跳转
                navigateToNextPage()
            } else {
                // The dialog action calls loadSystemConfig again, which makes this same observer
                // fire once more.
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.de,
                    R.string.dd,
                    false
                ) {
                    viewModel.loadSystemConfig()
                }
            }
        }
        // Fed by loadUserInfo, which is called from navigateToNextPage or from the retry dialog
        // below.
        viewModel.userLiveData.observe(this) { result ->
            if (result.isSuccess) {
                val user = result.data?.user
                // isNullOrEmpty is true on null, so a null user, or one missing either field,
                // falls through to sex selection.
                if (!user?.nickname.isNullOrEmpty() && !user?.gender.isNullOrEmpty()) {
                    ActivityRouteUtils.openMain(this)
                    // Each route calls finish so the splash screen does not stay on the back
                    // stack.
                    finish()
                    return@observe
                }
                ActivityRouteUtils.openSelectSex(this)
                finish()
            } else {
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.de,
                    R.string.dd,
                    false
                ) {
                    viewModel.loadUserInfo()
                }
            }
        }
    }

    private fun navigateToNextPage() {
        val storedToken = LocalCacheUtils.get<String>("login_user_token")
        // Both a null token and an empty one send the user to login.
        if (storedToken.isNullOrEmpty()) {
            ActivityRouteUtils.openLoginForPhone(this)
            finish()
        } else {
            // A complete cached user goes to main without a network call; an incomplete or absent
            // one triggers loadUserInfo, and the userLiveData observer then navigates and
            // finishes.
            MyApplication.getCurrentUser()?.let { user ->
                if (user.nickname.isNullOrEmpty() || user.gender.isNullOrEmpty()) {
                    viewModel.loadUserInfo()
                } else {
                    ActivityRouteUtils.openMain(this)
                    finish()
                }
            } ?: run {
                viewModel.loadUserInfo()
            }
        }
    }
}

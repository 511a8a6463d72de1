/*
 * Settings screen that shows the app version and the size of the chat SDK's file cache, and sends
 * each settings row to one click handler that opens the matching screen. The cache row clears that
 * cache and then asks the SDK for the size again, so the label updates only after the clear
 * succeeds. Logout goes through a confirmation dialog and ends on the phone login screen with
 * every other activity finished. Each time the screen resumes, the view model is asked for the
 * user role unless the application already marks the user as a chat room anchor.
 */
package com.alsavik.app.ui

import n5.click
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.ui.activity.AccountSafeActivity
import com.alsavik.app.mvp.ui.activity.LanguageActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.UserFeedbackActivity
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvvm.vm.SettingVM
import com.alsavik.app.util.ActivityRouteUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.misc.DirCacheFileType
import com.netease.nimlib.sdk.misc.MiscService
import app.notify.FileSizeFormatter
import app.notify.UserSession as LogoutHelper
import app.alsavik.alsavik.databinding.SettingViewBinding
import j5.BaseBindingDialog
import app.api.ApiPaths

class SettingUI : BaseTitle2UI<SettingViewBinding>(), View.OnClickListener {
    /**
     * The viewModels delegate creates the view model on first access, scoped to this activity, so
     * it survives configuration changes and keeps state such as anchorStatus between clicks.
     */
    val settingVM by viewModels<SettingVM>()

    override fun initData() {
        super.initData()
        // Fills the cache size label as soon as the screen starts; the label stays as laid out
        // until the asynchronous size callback arrives.
        loadCacheSize()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(settingVM)
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.aab))

        mViewBinding.tvVersion.text = AppUtils.getAppVersionName()
        // Every row uses this activity as its listener, so onClick tells them apart by comparing
        // the clicked view with each binding field by identity.
        mViewBinding.itemPrivacy.click(this@SettingUI)
        mViewBinding.itemNotifications.click(this@SettingUI)
        mViewBinding.itemAccount.click(this@SettingUI)
        mViewBinding.btnLogout.click(this@SettingUI)
        mViewBinding.itemCache.click(this@SettingUI)
        mViewBinding.itemAgreement.click(this@SettingUI)
        mViewBinding.itemPrivacyPolicy.click(this@SettingUI)
        mViewBinding.itemContactUs.click(this@SettingUI)
        mViewBinding.itemLanguage.click(this@SettingUI)
        mViewBinding.itemVersion.click(this@SettingUI)
        mViewBinding.itemAnchorCertification.click(this@SettingUI)
    }

    override fun onClick(view: View?) {
        if (view == mViewBinding.itemAnchorCertification) {
            // A status of exactly 1 opens the waiting-for-review screen; any other value opens the
            // invite code screen.
            if (settingVM.anchorStatus == 1) {
                ActivityRouteUtils.openWaitForReview(this)
            } else {
                ActivityRouteUtils.openInviteCode(this)
            }
        } else if (view == mViewBinding.itemPrivacy) {
            ActivityRouteUtils.openPrivacySetting(this)
        } else if (view == mViewBinding.itemNotifications) {
            ActivityRouteUtils.openMessageSettings(this)
        } else if (view == mViewBinding.btnLogout) {
            val dialog: CommonDialog = CommonDialog.Builder().setTitle(getString(R.string.aao))
                .setMessage(getString(R.string.a8s))
                .setNegativeButton(getString(R.string.a9n))
                .setPositiveButton(getString(R.string.ac0)) {
                    // Leaves the chat room and ends the user session before starting the login
                    // screen, so the new screen does not open while the old session is still
                    // active.
                    ChatRoomManager2.getInstance().logout()
                    LogoutHelper().logout()
                    startActivity(
                        Intent(
                            this@SettingUI,
                            LoginForPhoneActivity::class.java
                        )
                    )
                    // Finishes every activity except the login screen, so pressing back from login
                    // cannot return to these settings or any screen behind them.
                    ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
                }.build()
            dialog.show(supportFragmentManager)
        } else if (view == mViewBinding.itemAccount) {
            startActivity(Intent(this, AccountSafeActivity::class.java))
        } else if (view == mViewBinding.itemCache) {
            clearCache()
        } else if (view == mViewBinding.itemAgreement) {
            // The web screen gets its address and heading as extras under the keys url and title;
            // the privacy policy branch below builds the same bundle with a different address and
            // heading.
            var bundle = Bundle()
            bundle.putString("url", ApiPaths.termsOfUseUrl)
            bundle.putString("title", getString(R.string.ab8))
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtras(bundle)
            })
        } else if (view == mViewBinding.itemPrivacyPolicy) {
            var bundle = Bundle()
            bundle.putString("url", ApiPaths.privacyPolicyUrl)
            bundle.putString("title", getString(R.string.a_n))
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtras(bundle)
            })
        } else if (view == mViewBinding.itemContactUs) {
            startActivity(Intent(this, UserFeedbackActivity::class.java))
        } else if (view == mViewBinding.itemLanguage) {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
    }

    fun clearCache() {
        // This is the same set of five cache types that loadCacheSize measures, so the size shown
        // matches what this call clears; change both lists together.
        val fileTypes: MutableList<DirCacheFileType> = ArrayList()
        fileTypes.add(DirCacheFileType.THUMB)
        fileTypes.add(DirCacheFileType.IMAGE)
        fileTypes.add(DirCacheFileType.AUDIO)
        fileTypes.add(DirCacheFileType.LOG)
        fileTypes.add(DirCacheFileType.OTHER)
        val clearDirCache = NIMClient.getService(MiscService::class.java).clearDirCache(
            fileTypes,
            0,
            0
        )
        // The SDK reports the result asynchronously. Only success reloads the size, and a failure
        // or exception leaves the old label in place.
        clearDirCache.setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                loadCacheSize()
            }

            override fun onFailed(code: Int) {

            }

            override fun onException(exception: Throwable) {

            }

        })
    }

    fun loadCacheSize() {
        val fileTypes: MutableList<DirCacheFileType> = ArrayList()
        fileTypes.add(DirCacheFileType.THUMB)
        fileTypes.add(DirCacheFileType.IMAGE)
        fileTypes.add(DirCacheFileType.AUDIO)
        fileTypes.add(DirCacheFileType.LOG)
        fileTypes.add(DirCacheFileType.OTHER)
        // The size is requested asynchronously, so calling this again, for example after a clear,
        // just overwrites the label when the new result comes in.
        val cacheSize =
            NIMClient.getService(MiscService::class.java).getSizeOfDirCache(fileTypes, 0, 0)
        cacheSize.setCallback(object : RequestCallback<Long> {
            override fun onSuccess(param: Long) {
                // The SDK returns a raw byte count, which FileSizeFormatter turns into readable
                // text before it is shown.
                mViewBinding.tvCacheSize.text = FileSizeFormatter.format(param)
            }

            override fun onFailed(code: Int) {

            }

            override fun onException(exception: Throwable?) {

            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the role is fetched again after returning
        // from the certification screens.
        if (!MyApplication.getInstance().isChatroomAnchor) {
            settingVM.getUserRole()
        }
    }
}

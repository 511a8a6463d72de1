package app.lorletor.alsavik.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.api.ApiPaths
import app.alsavik.alsavik.databinding.SettingViewBinding as SettingBinding
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import app.lorletor.alsavik.util.IntentLauncher
import app.notify.FileSizeFormatter
import app.notify.UserSession

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alsavik.app.mvp.ui.activity.AccountSafeActivity
import com.alsavik.app.mvp.ui.activity.LanguageActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.UserFeedbackActivity
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.misc.DirCacheFileType
import com.netease.nimlib.sdk.misc.MiscService

/**
 * A settings screen that implements View.OnClickListener, so every row's tap is routed into the
 * single onClick below. It also measures and clears the NIM directory cache for five cache types
 * and shows the total on tvCacheSize.
 */
class SettingUI() : BaseTitle2UI<SettingBinding>(), View.OnClickListener {

    override fun initView() {
        super.initView()
        this.setTitleText(getString(R.string.settings_title))

        // ViewBinding 设置初始内容
        this.getViewBinding().tvVersion.text = AppUtils.getAppVersionName()

        // 使用 ViewBinding 绑定点击事件
        this.getViewBinding().itemPrivacy.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemNotifications.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemAccount.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().btnLogout.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemCache.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemAgreement.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemPrivacyPolicy.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemContactUs.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        this.getViewBinding().itemLanguage.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
        // itemVersion is wired like the other rows, but onClick has no branch that compares
        // against it, so a tap that reaches onClick from this row performs no action.
        this.getViewBinding().itemVersion.setOnClickListener(object : OnDebounceClickListener(1000) {
            override fun onSingleClick(v: View) {
                this@SettingUI.onClick(v)
            }
        })
    }

    /**
     * 更新系统 Cache size
     */
    fun updateCacheSize() {
        // These are the same five types listed in clearCache, so the size shown after a clear
        // covers exactly the categories that were cleared.
        val cacheTypeList: MutableList<DirCacheFileType> = ArrayList()
        cacheTypeList.add(DirCacheFileType.THUMB)
        cacheTypeList.add(DirCacheFileType.IMAGE)
        cacheTypeList.add(DirCacheFileType.AUDIO)
        cacheTypeList.add(DirCacheFileType.LOG)
        cacheTypeList.add(DirCacheFileType.OTHER)
        // The size request runs asynchronously, and the label is written only from the success
        // callback, never directly in this method.
        NIMClient.getService(MiscService::class.java)
            .getSizeOfDirCache(cacheTypeList, 0L, 0L)
            .setCallback(object : RequestCallback<Long> {
                override fun onSuccess(o: Long) {
                    // The raw Long total from the SDK is passed through FileSizeFormatter before
                    // it reaches tvCacheSize; this happens only on success.
                    showSize(o)
                }

                // On a failure code or an exception nothing is written, so tvCacheSize keeps
                // whatever text it showed before.
                override fun onFailed(i: Int) = Unit

                override fun onException(e: Throwable?) = Unit

                fun showSize(total: Long) {
                    getViewBinding().tvCacheSize.text = FileSizeFormatter.format(total)
                }
            })
    }

    override fun initData() {
        super.initData()
        // Calling updateCacheSize here fills the cache label when the screen loads, after the base
        // class's initData has run.
        updateCacheSize()
    }

    /**
     * Each branch compares v against one of the binding's views with ==. A null v, or any view
     * without a branch, falls through every comparison with no action.
     */
    override fun onClick(v: View?) {

        if (v == this.getViewBinding().itemPrivacy) {
            IntentLauncher.openPrivacySetting(this)

        } else if (v == this.getViewBinding().itemNotifications) {
            // 消息设置
            IntentLauncher.openMessageSetting(this)

        } else if (v == this.getViewBinding().btnLogout) {
            val confirmDialog = CallConfirmDialog(this, -1, getString(R.string.logout_confirm_tip))
            // Nothing inside this block runs when the dialog is shown; it runs only once the
            // dialog's confirm listener fires.
            confirmDialog.setOnConfirmListener {

                //清除session
                UserSession().clear()

                // 退出
                startActivity(Intent(this@SettingUI, LoginForPhoneActivity::class.java))
                // The login screen is started before ActivityUtils.finishOtherActivities is called with the
                // same class, so that screen is already on its way up when this call runs.
                ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
            }
            confirmDialog.show()

        } else if (v == this.getViewBinding().itemAccount) {
            //账号安全
            val intent = Intent(this, AccountSafeActivity::class.java)
            startActivity(intent)

        } else if (v == this.getViewBinding().itemCache) {
            //清缓存
            clearCache()

        } else if (v == this.getViewBinding().itemAgreement) {
            //查看 服务协议
            val bundle = Bundle()
            // The agreement branch and the privacy-policy branch differ only in the URL and the
            // title string, which both put under the "url" and "title" keys for WebActivity.
            bundle.putString("url", ApiPaths.termsOfUseUrl)
            bundle.putString("title", getString(R.string.user_agreement))
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)

        } else if (v == this.getViewBinding().itemPrivacyPolicy) {
            //查看“隐私协议”
            val bundle = Bundle()
            bundle.putString("url", ApiPaths.privacyPolicyUrl)
            bundle.putString("title", getString(R.string.privacy_policy))
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (v == this.getViewBinding().itemContactUs) {
            // Contact us opens UserFeedbackActivity with no extras attached.
            startActivity(Intent(this, UserFeedbackActivity::class.java))

        } else if (v == this.getViewBinding().itemLanguage) {
            //语言设置
            startActivity(Intent(this, LanguageActivity::class.java))
        }
    }

    /**
     * 清理系统缓存，完成后刷新 Cache size
     */
    fun clearCache() {
        val cacheTypeList: MutableList<DirCacheFileType> = ArrayList()
        cacheTypeList.add(DirCacheFileType.THUMB)
        cacheTypeList.add(DirCacheFileType.IMAGE)
        cacheTypeList.add(DirCacheFileType.AUDIO)
        cacheTypeList.add(DirCacheFileType.LOG)
        cacheTypeList.add(DirCacheFileType.OTHER)
        // clearDirCache receives the same type list and the same 0L, 0L arguments that
        // getSizeOfDirCache receives in updateCacheSize.
        NIMClient.getService(MiscService::class.java)
            .clearDirCache(cacheTypeList, 0L, 0L)
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                    // Re-querying the size, rather than setting the label to zero, shows whatever
                    // total the SDK still reports after the clear.
                    updateCacheSize()
                }

                // A failed clear or an exception leaves the old size on screen, since
                // updateCacheSize is not called on either path.
                override fun onFailed(code: Int) = Unit

                override fun onException(exception: Throwable) = Unit
            })
    }
}

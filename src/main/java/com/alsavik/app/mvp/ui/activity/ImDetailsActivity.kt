/*
 * Shows a chat partner's profile, passed in the launch intent as a UserBean, and offers actions on
 * that one-to-one session. initView reads the "otherUserBean" extra and calls showUserInfo, which
 * stores the user in the user field. Every click handler and the pin switch depend on that field,
 * so until it is set most actions do nothing. Clicks go through onClick, where confirmation
 * dialogs run clearing and blocking and report the outcome to the caller through setResult codes.
 * Remark edits come back through onActivityResult, which refreshes the recent-contact entry in the
 * NIM message service.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.alsavik.binding.ImDetailsBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.ChatOptionsDialog
import app.lorletor.alsavik.util.IntentLauncher

import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.ImDetailsPresenter
import com.alsavik.app.mvp.view.SwitchButton
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import l4.ImDetailsView
import n5.click

import image.AvatarLoader
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

class ImDetailsActivity : BaseActivity<ImDetailsPresenter>(), ImDetailsView, View.OnClickListener,
    SwitchButton.OnCheckedChangeListener {


    /**
     * Null until showUserInfo runs. Handlers that need the id or IM account check it first and
     * otherwise do nothing.
     */
    var user: UserBean? = null

    override fun createPresenter(): ImDetailsPresenter {
        return ImDetailsPresenter(this)
    }


    /**
     * Fills the header from the bean and sets the pin switch from the NIM service's current
     * stick-top state for this P2P session.
     */
    fun showUserInfo(user: UserBean) {
        this.user = user
        val mContext = this.getContext()
        AvatarLoader.load(mContext, viewBinding.rivIMDetails, user.avatar)
        viewBinding.tvIMDetailsNickname.text = user.nickname
        viewBinding.tvIMDetailsId.text = StringUtils.format("ID：%s", user.cuteId)
        // Only the exact value "F" picks gi. Any other value, null included, takes the gj branch.
        if (user.gender == "F") {
            viewBinding.ivIMDetailsSex.setImageResource(R.mipmap.gi)
        } else {
            viewBinding.ivIMDetailsSex.setBackgroundResource(R.mipmap.gj)
        }
        viewBinding.sbIMDetails.isChecked = NIMClient.getService(MsgService::class.java)
            .isStickTopSession(user.imUsername, SessionTypeEnum.P2P)
    }

    /**
     * Only success shows a toast. Failures and the response text are ignored.
     */
    override fun onRequestResult(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            ToastUtils2.showToast(this.getContext(), R.string.a3g)
        }
    }


    /**
     * Dispatches on the clicked view's id. Several branches need a loaded user and silently skip
     * without one.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sn ->
                if (user != null) {
                    IntentLauncher.openPersonalInfo(this, user!!.id.toString())
                }

            // Opens SetRemarksActivity with REQUEST_REMARKS, so its reply comes back to
            // onActivityResult.
            R.id.yv ->
                if (user != null) {
                    val activity = this.getActivity()
                    val intent = Intent(activity, SetRemarksActivity::class.java)
                    intent.putExtra("imUserName", user!!.imUsername)
                    startActivityForResult(intent, REQUEST_REMARKS)
                }

            R.id.ys ->
                ChatOptionsDialog(this).show()

            // Builds the prompt by formatting the a6d template with the nickname. If no user is
            // loaded, it falls back to the nickname label's current text.
            R.id.yt -> {
                val context = this.getContext()
                val template = ResourceUtils.getString(this.getContext(), R.string.a6d)
                val nickname = user?.nickname ?: viewBinding.tvIMDetailsNickname.text.toString()
                val message = StringUtils.format(template, nickname)
                val mAlertDialog = CallConfirmDialog(context, -1, message)
                // Server history is cleared only when a user is loaded. The toast and
                // RESULT_CLEARED follow confirmation either way.
                mAlertDialog.setOnConfirmListener {
                    if (this.user != null) {
                        NIMClient.getService(MsgService::class.java)
                            .clearServerHistory(user!!.imUsername, SessionTypeEnum.P2P)
                    }
                    ToastUtils2.showToast(this.getContext(), R.string.a5b)
                    this.setResult(RESULT_CLEARED)

                }
                mAlertDialog.show()
            }

            R.id.yr -> {
                val context = this.getContext()
                val template = ResourceUtils.getString(this.getContext(), R.string.a68)
                val nickname = user?.nickname ?: viewBinding.tvIMDetailsNickname.text.toString()
                val message = StringUtils.format(template, nickname)
                val mAlertDialog = CallConfirmDialog(context, -1, message)
                // Blocking is delegated to the presenter, and RESULT_BLOCKED is set at once rather
                // than after any reply.
                mAlertDialog.setOnConfirmListener {
                    if (this.user != null) {
                        this.presenter.blockUser(user!!.id)
                        this.setResult(RESULT_BLOCKED)
                    }
                }
                mAlertDialog.show()
            }

            // Passes the numeric user id under "userId" to AnonReportActivity.
            R.id.yu ->
                if (user != null) {
                    val bundle = Bundle()
                    bundle.putLong("userId", user!!.id)
                    openActivity(AnonReportActivity::class.java, bundle)
                }
        }
    }

    /**
     * Does not change NIM stick-top state here. It posts the IM account on the "recent_top" or
     * "recent_top_cancel" bus channel for whatever observes those channels.
     */
    override fun onTopSwitchChanged(view: SwitchButton, isChecked: Boolean) {
        if (user == null) return
        if (isChecked) {
            LiveDataBus.with("recent_top").postValue(user?.imUsername)
        } else {
            LiveDataBus.with("recent_top_cancel").postValue(user?.imUsername)
        }

    }

    /**
     * REQUEST_REMARKS pairs with RESULT_REMARKS in onActivityResult. RESULT_CLEARED and
     * RESULT_BLOCKED are returned by the clear and block confirmations.
     */
    val REQUEST_REMARKS = 4001
    val RESULT_REMARKS = 4002
    val RESULT_CLEARED = 5002
    val RESULT_BLOCKED = 5003

    override fun createContentView(): View {
        this.viewBinding = ImDetailsBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Assigned in createContentView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ImDetailsBinding

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).statusBarDarkFont(true)
            .statusBarColor(R.color.wx)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initData(bundle: Bundle?) {}

    /**
     * Acts only when both codes match and the reply carries "iMUserName". It then shows the new
     * remark and, if a recent contact exists for the session, passes it to updateRecentAndNotify.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REMARKS && resultCode == RESULT_REMARKS) {
            if (data != null && data.hasExtra("iMUserName")) {
                val name = data.getStringExtra("iMUserName") as String
                viewBinding.tvIMDetailsRemarks.text = name
                val recent = NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(user?.imUsername, SessionTypeEnum.P2P)
                if (recent != null) {
                    NIMClient.getService(MsgService::class.java)
                        .updateRecentAndNotify(recent)
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        this.viewBinding.viewTitleBar.tvTitle.setText(R.string.a6i)
        viewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        // Back button ignores repeated taps within one second
        viewBinding.viewTitleBar.btnTitleBack.click(1000L) { finish() }
        // Without this extra the screen keeps its layout defaults and user stays null.
        if (intent.getSerializableExtra("otherUserBean") != null) {
            val userBean = intent.getSerializableExtra("otherUserBean") as UserBean
            showUserInfo(userBean)
        }
    }

    /**
     * All clickable rows share this activity as their listener, so onClick's when must cover each
     * of their ids.
     */
    override fun initListener() {
        viewBinding.rlIMDetailsSetNickname.setOnClickListener(this)
        viewBinding.rlIMDetailsClearMessage.setOnClickListener(this)
        viewBinding.rlIMDetailsBlock.setOnClickListener(this)
        viewBinding.rlIMDetailsReport.setOnClickListener(this)
        viewBinding.llIMDetailsUser.setOnClickListener(this)
        viewBinding.sbIMDetails.setOnCheckedChangeListener(this)
        viewBinding.rlIMDetailsChatRule.setOnClickListener(this)

    }
}

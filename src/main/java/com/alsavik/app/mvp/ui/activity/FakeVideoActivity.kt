/*
 * Runs a call screen in three stages (dialing, in-call and ended), each a fragment swapped into
 * one container. The activity reads a CallDialBean from its intent, shows the dial stage, and
 * reacts to events from receiverEvent. "free_video_call" events send pick-up or hang-up requests,
 * gift events are forwarded to the in-call stage, and a matching socket hang-up ends the call.
 * currentFragment records the stage and decides how each result is handled, while the top-level
 * functions at the end run the network callbacks against the activity.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.alsavik.binding.FakeVideoBinding
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import app.api.ApiPaths
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CallBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.FakeCallHangUpBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.fragment.CallDialFragment2
import com.alsavik.app.mvp.ui.fragment.FakeVideoCallIngFragment
import com.alsavik.app.mvp.ui.fragment.FakeVideoEndFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import network.ApiClient
import sound.CallSoundManager
import utils.JsonUtils

class FakeVideoActivity : BaseActivity<EmptyPresenter>() {

    companion object {
        fun start(context: Context, callDialBean: CallDialBean) {

            // Finishes any open instance before launching, so a new call replaces the old screen
            // rather than stacking on it.
            com.blankj.utilcode.util.ActivityUtils.finishActivity(FakeVideoActivity::class.java)

            val intent = Intent(context, FakeVideoActivity::class.java)
            intent.putExtra("CallDialBean", callDialBean)
            // NEW_TASK lets the caller pass a non-activity context, such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    lateinit var mViewBinding: FakeVideoBinding

    /**
     * Set only in initView from the intent extra; if the extra is missing or of another type, the
     * activity finishes instead.
     */
    var callDialBean: CallDialBean? = null
    /**
     * Must be assigned before switchFragment(2), because createEndFragment copies it into the end
     * fragment's arguments when that fragment is created.
     */
    var callBean: CallBean? = null
    /**
     * Updated by switchFragment; handleEvent and handleEndCallResult choose their branch by this
     * fragment's type.
     */
    var currentFragment: Fragment? = null

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun createContentView(): View {
        mViewBinding = FakeVideoBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //防截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun initImmersionBar() {
        //沉浸
        ImmersionBar.with(getActivity()).statusBarDarkFont(false).transparentStatusBar().hideBar(
            BarHide.FLAG_HIDE_BAR
        ).init()
    }

    override fun onResume() {
        super.onResume()
        // Cleared whenever this screen resumes and set back to true only in finish.
        MyApplication.getInstance().active = false
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun receiverEvent(event: Event<*>) {
        handleEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The key must match the one used in start().
        val fakeVideoBean = intent.getSerializableExtra("CallDialBean")
        if (fakeVideoBean is CallDialBean) {
            callDialBean = fakeVideoBean
            switchFragment(0)

            // The observer is tied to this activity's lifecycle, so recharge results only show
            // dialogs while the screen is alive.
            LiveDataBus
                .with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
                .observe(this) {
                    RechargeDialogHelper.show(it, supportFragmentManager)
                }

        } else {
            //error
            finish()
        }
    }

    private fun handleEvent(event: Event<*>) {
        when (event.key) {
            "free_video_call" -> {
                // The "end" reply is handled by stage: the dial stage closes, and the in-call
                // stage moves to the end stage. Data other than "end" or "start" is ignored.
                if (event.data == "end") {
                    val callId = callDialBean?.data?.call?.id
                    ApiClient.getInstance().request(ApiPaths.freeCallHangUpUrl)
                        .param("callId", callId)
                        .success {
                            handleEndCallResult(this, it)
                        }
                        .build()
                        .enqueue()
                } else if (event.data == "start") {
                    val callId = callDialBean?.data?.call?.id
                    ApiClient.getInstance().request(ApiPaths.freeCallPickUpUrl)
                        .param("callId", callId)
                        .success {
                            onCallStarted(this, it)
                        }
                        .error { code, msg ->
                            handleStartCallError(this, code, msg)
                        }
                        .build()
                        .enqueue()
                }
            }
            "ws/call/gift" -> {
                val callGiftBean = JsonUtils.fromJson(event.data as String, CallGiftBean::class.java)

                // Gifts that arrive while the dial or end stage is shown are dropped.
                if (currentFragment is FakeVideoCallIngFragment) {
                    (currentFragment as FakeVideoCallIngFragment).enqueueGift(callGiftBean)
                }
            }
            "ws/freeCall/hangUp" -> {
                val hangUpBean = JsonUtils.fromJson(event.data as String, CallHangUpBean::class.java)
                val currentCallId = hangUpBean?.data?.call?.id
                val fromCallId = callDialBean?.data?.call?.id
                // Ignores hang-ups for other calls; if both ids are null they compare equal and
                // the hang-up is applied.
                if (currentCallId != fromCallId) {
                    return
                }

                callBean = hangUpBean.data?.call
                // Dial stage closes the screen, in-call stage shows the end stage, and an end
                // stage already shown is left as is.
                when (currentFragment) {
                    is CallDialFragment2 -> {
                        finish()
                    }
                    is FakeVideoCallIngFragment -> {
                        switchFragment(2)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Each index looks up its fragment by the class's simple name as tag and reuses it if it is
     * found, otherwise it creates one. Indices other than 0, 1 and 2 do nothing.
     */
    fun switchFragment(index: Int) {
        when (index) {
            0 -> {
                val targetFragmentClass = CallDialFragment2::class
                val targetFragmentTag = targetFragmentClass.simpleName
                val targetFragment = supportFragmentManager.findFragmentByTag(targetFragmentTag)
                    ?: createDialFragment()
                currentFragment = targetFragment
                commitFragment(targetFragment, targetFragmentTag!!)
            }
            1 -> {
                val targetFragmentClass = FakeVideoCallIngFragment::class
                val targetFragmentTag = targetFragmentClass.simpleName
                val targetFragment = supportFragmentManager.findFragmentByTag(targetFragmentTag)
                    ?: createCallIngFragment()
                currentFragment = targetFragment
                commitFragment(targetFragment, targetFragmentTag!!)
            }
            2 -> {
                // Releases the call sound before showing the end stage.
                CallSoundManager.getInstance().release(this)
                val targetFragmentClass = FakeVideoEndFragment::class
                val targetFragmentTag = targetFragmentClass.simpleName
                val targetFragment = supportFragmentManager.findFragmentByTag(targetFragmentTag)
                    ?: createEndFragment()
                currentFragment = targetFragment
                commitFragment(targetFragment, targetFragmentTag!!)
            }
        }
    }

    /**
     * The argument key here is "callDialBean", unlike the intent extra key "CallDialBean".
     */
    fun createDialFragment(): CallDialFragment2 {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        val fragment = CallDialFragment2()
        fragment.arguments = bundle
        return fragment
    }

    fun createCallIngFragment(): FakeVideoCallIngFragment {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        val fragment = FakeVideoCallIngFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun createEndFragment(): FakeVideoEndFragment {
        val bundle = Bundle()
        bundle.putSerializable("callDialBean", callDialBean)
        // callBean may still be null here if no hang-up data was parsed.
        bundle.putSerializable("callBean", callBean)
        val fragment = FakeVideoEndFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun commitFragment(fragment: Fragment, tag: String) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is in R.id.lk, so only one stage is attached at a
        // time.
        transaction.replace(R.id.lk, fragment, tag)
        // Allowing state loss lets stage switches from network or socket callbacks commit even
        // after the state is saved; such a switch may be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        //禁止返回键
    }

    override fun finish() {
        // Pairs with onResume, so the flag is true again once this screen closes.
        MyApplication.getInstance().active = true
        super.finish()
    }
}

/**
 * Success callback of the hang-up request, given the activity explicitly; stages other than dial
 * and in-call are left unchanged.
 */
private fun handleEndCallResult(activity: FakeVideoActivity, json: String) {
    val currentFragment = activity.currentFragment
    if (currentFragment is CallDialFragment2) {
        activity.finish()
    } else if (currentFragment is FakeVideoCallIngFragment) {
        // Parses FakeCallHangUpBean, which is a different bean from the socket hang-up's
        // CallHangUpBean.
        val callBean = JsonUtils.fromJson(json, FakeCallHangUpBean::class.java).data?.call
        activity.callBean = callBean
        activity.switchFragment(2)
    }
}

/**
 * The response body is not read; a successful pick-up just moves to the in-call stage.
 */
private fun onCallStarted(activity: FakeVideoActivity, json: String) {
    activity.switchFragment(1)
}

private fun handleStartCallError(activity: FakeVideoActivity, code: Int, msg: String) {
    if (BaseBean.isNoGold(code)) {
        // Picks the other party: if the current user (id 7) is the call's toUser (id 7), the
        // caller's fromUser id is used, otherwise toUser's id.
        val userId = if (activity.callDialBean?.data?.toUser?.id == MyApplication.getCurrentUser().id) {
            activity.callDialBean?.data?.fromUser?.id
        } else {
            activity.callDialBean?.data?.toUser?.id
        }

        // The query marks the recharge as coming from the pick-up step of a free video call.
        IntentLauncher.openRechargeDialog(
            activity,
            "from=freeVideoCall&toUserId=$userId&position=pick_up"
        )
    } else {
        // Any other error shows its message, and confirming it closes the call screen.
        MessageDialog(activity.context, -1, msg).apply {
            setOnConfirmListener { finishActivity(activity) }
        }.show()
    }
}

private fun finishActivity(activity: FakeVideoActivity) {
    activity.finish()
}

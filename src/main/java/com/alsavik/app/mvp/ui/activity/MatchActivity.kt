/*
 * Hosts a matched video call. start() passes in a CallPickUpBean, the screen shows the in-call
 * fragment (type 2), and a hang-up event swaps it for the call-end fragment (type 3).
 * receiverEvent routes bus events by key. "conversation_type" asks the presenter to end the call
 * or closes the screen. "ws/call/data" and "ws/call/gift" are parsed and passed on only to a
 * VideoCallingFragment that is showing a type 1 call. callPickUpBean and callHangUpBean are copied
 * into each fragment's arguments when that fragment is created, so they must be set before
 * showFragment builds it.
 */
package com.alsavik.app.mvp.ui.activity

import app.alsavik.binding.ActivityMatchBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDataBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.presenter.ConversationPresenter
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallEndFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment
import com.alsavik.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import j9.CallSoundManager
import l4.CallEventListener
import app.notify.ActivityState
import common.EventTracker
import app.notify.TimeFormatter
import u1.AppContext
import base.BaseFragment
import v1.FragmentUtil
import utils.JsonUtils
import v1.TouchUtils

/**
 * 匹配页面（视频通话）
 */
class MatchActivity : BaseActivity<ConversationPresenter>(), CallEventListener {

    lateinit var mViewBinding: ActivityMatchBinding

    /**
     * Set in initData from the intent and replaced by a successful pick-up response. endCall uses
     * its call id, falling back to 0 when any link in the chain is null.
     */
    var callPickUpBean: CallPickUpBean? = null
    /**
     * Null until a hang-up event fills it, which happens just before the end fragment is created
     * so that fragment receives it.
     */
    var callHangUpBean: CallHangUpBean? = null

    /**
     * Created in initData and keyed by int type: 2 is the calling fragment and 3 is the end
     * fragment. currentType tells which one is shown.
     */
    lateinit var fragmentUtil: FragmentUtil

    companion object {
        /**
         * Read only when MatchCall is logged. If it is still 0, MatchCost_time equals the current
         * epoch time in milliseconds.
         */
        var matchStartTime = 0L

        /**
         * 开启页面
         * @param activity 当前 Activity
         * @param callPickUpBean 接听对象
         */
        fun start(activity: Activity, callPickUpBean: CallPickUpBean) {
            val intent = Intent(activity, MatchActivity::class.java)
            intent.putExtra("CallPickUpBean", callPickUpBean)
            // The call screen opens in a new task, and finish() later removes that task with
            // finishAndRemoveTask.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun createContentView(): View {
        mViewBinding = ActivityMatchBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Closes an open MatchStartActivity before super.onCreate, so that screen is gone before
        // this one sets itself up.
        if (AppContext.isActivityExist(MatchStartActivity::class.java)) {
            AppContext.finishActivity(AppContext.getActivity(MatchStartActivity::class.java) as MatchStartActivity)
        }
        super.onCreate(savedInstanceState)
        // 防截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun initView(bundle: Bundle?) {
        MyFragment.setNeedRefresh(true)
    }

    override fun initImmersionBar() {
        // 初始化状态栏
        ImmersionBar.with(getActivity())
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .autoDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initData(bundle: Bundle?) {
        // Fragments go into the R.id.lm container. This must be created before the showFragment(2)
        // call below.
        fragmentUtil = FragmentUtil(supportFragmentManager, R.id.lm)
        // Stays false while the call screen exists; onDestroy sets it back to true.
        MyApplication.getInstance().active = false
        val intent = getIntent()
        // A missing extra, or one that is not a CallPickUpBean, finishes the screen at once.
        // Otherwise the bean is stored first, because createCallingFragment copies it.
        when (val callPickUpBean = intent.getSerializableExtra("CallPickUpBean")) {
            is CallPickUpBean -> {
                this.callPickUpBean = callPickUpBean
                showFragment(2)
            }
            else -> {
                finish()
            }
        }
        setCallWindowFlags(true)
    }

    override fun initListener() {

    }

    override fun createPresenter(): ConversationPresenter? {
        return ConversationPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().active = true
    }

    override fun onResume() {
        super.onResume()
        // Visible is set true on resume and false on stop, so it tracks whether the call screen is
        // in the foreground.
        ActivityState.setVisible(getActivity(), true)
    }

    override fun onStop() {
        super.onStop()
        ActivityState.setVisible(getActivity(), false)
    }

    /**
     * Back presses do nothing, so the screen only leaves through the end, close, logout or finish
     * paths.
     */
    override fun onBackPressed() {}

    override fun receiverEvent(event: Event<*>) {
        when (event.key) {
            "conversation_type" -> {
                val type = event.data as String
                // "end" asks the presenter to end the call with false and does not finish the
                // screen here. Without a bean the event does nothing.
                if (type == "end") {
                    val callPickUpBean = callPickUpBean
                    if (callPickUpBean != null) {
                        presenter.endCall(callPickUpBean.data?.call?.id ?: 0, false)
                    }
                    return
                } else if (type == "close") {
                    if (1 == fragmentUtil.currentType) {
                        val callPickUpBean = callPickUpBean
                        if (callPickUpBean?.data != null) {
                            presenter.endCall(callPickUpBean.data?.call?.id ?: 0, true)
                            return
                        }
                    }
                    finish()
                }
            }

            "ws/call/data" -> {
                val json = event.data as String
                val bean = JsonUtils.fromJson(json, CallDataBean::class.java)
                // Call data reaches the fragment only while type 2 is current and the call type is
                // 1. In every other case it is parsed and dropped.
                if (2 == fragmentUtil.currentType &&
                    bean.data?.call?.type == 1
                ) {
                    val fragment = fragmentUtil.getCurrentFragment()
                    if (fragment is VideoCallingFragment) {
                        fragment.onCallDataLoaded(bean.data)
                    }
                }
            }

            "ws/call/gift" -> {
                val json = event.data as String
                val bean = JsonUtils.fromJson(json, CallGiftBean::class.java)
                // Gifts follow the same rule as call data: type 2 must be current and the call
                // type must be 1.
                if (2 == fragmentUtil.currentType && bean.data?.call?.type == 1) {
                    val fragment = fragmentUtil.getCurrentFragment()
                    if (fragment is VideoCallingFragment) {
                        fragment.onGiftReceived(bean)
                    }
                }
            }

            // 结束通话
            "ws/call/hangUp" -> {
                val json = event.data as String
                // Stored before showFragment(3) so a newly created end fragment gets it. If type 3
                // was already added, the existing fragment keeps its earlier arguments.
                callHangUpBean = JsonUtils.fromJson(json, CallHangUpBean::class.java)
                // Both branches show type 3, so the end fragment appears whichever fragment is
                // current.
                if (2 == fragmentUtil.currentType) {
                    showFragment(3)
                } else {
                    showFragment(3)
                }
                // 销毁计时器
                if (fragmentUtil.isAdded(2)) {
                    val fragment = fragmentUtil.getFragment(2)
                    if (fragment is VideoCallingFragment) {
                        fragment.disposeTimer()
                    }
                }
            }
        }
    }

    /* ========================= Fragment ========================= */

    fun createFragment(type: Int) = when (type) {
        2 -> createCallingFragment()
        3 -> {
            CallSoundManager.getInstance().release(this)
            createCallEndFragment()
        }

        else -> null
    }

    /**
     * A type is created and added only the first time it is shown. Later calls just switch to the
     * instance, which keeps the beans it was built with.
     */
    fun showFragment(type: Int) {
        if (!fragmentUtil.isAdded(type)) {
            fragmentUtil.add(createFragment(type), type)
        }
        fragmentUtil.switchTo(type)
    }

    fun createCallingFragment(): VideoCallingFragment {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", callPickUpBean)
        val fragment = VideoCallingFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun createCallEndFragment(): BaseFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", callPickUpBean)
        bundle.putSerializable("CallHangUpBean", callHangUpBean)
        val fragment = VideoCallEndFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN, the keyboard is hidden when the touch lies inside R.id.mt, R.id.mu and
        // the focused view, and normal dispatch follows. Other actions go to the window first and
        // fall back to onTouchEvent if the window does not handle them.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val adornError = findViewById<View>(R.id.mt)
            val adornSuccess = findViewById<View>(R.id.mu)
            if (TouchUtils.isTouchInside(adornError, ev) && TouchUtils.isTouchInside(
                    adornSuccess,
                    ev
                )
            ) {
                val view = currentFocus
                if (view != null && TouchUtils.isTouchInside(view, ev)) {
                    TouchUtils.hideKeyboard(getActivity())
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        val window = window
        return if (window != null && window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Runs prepareFinish, then detaches the presenter, then finishes the activity and removes its
     * task instead of calling the default finish.
     */
    override fun finish() {
        prepareFinish()
        presenter?.detach()
        finishAndRemoveTask()
    }

    override fun onCallResponse(success: Boolean, response: String) {
    }

    override fun onLogoutRoom(response: String, success: Boolean) {
        // Logs out of the Zego room on every response, but the screen closes only on success.
        ZegoEffectsUtils.getEngine().logoutRoom()
        if (success) {
            finish()
        }
    }

    override fun onCallPickUpResponse(success: Boolean, response: String) {
        // Only a successful pick-up replaces the bean; a failure keeps the call that end and close use.
        if (success) {
            callPickUpBean = JsonUtils.fromJson(response, CallPickUpBean::class.java)
            // Switches to the calling fragment only if it is not already current, which avoids a
            // needless switchTo.
            if (2 != fragmentUtil.currentType) {
                showFragment(2)
            }
            // MatchCall is logged only for users whose gender is "M". The price and the other
            // user's id default to 0 when missing.
            if (MyApplication.getCurrentUser().gender == "M") {
                val bundle = Bundle()
                bundle.putLong("Male_userid", MyApplication.getCurrentUser().id)
                bundle.putInt("match_Price", callPickUpBean?.data?.call?.goldPrice ?: 0)

                bundle.putLong("Female_userid", callPickUpBean?.data?.toUser?.id ?: 0L)

                bundle.putString("MatchCall_time", TimeFormatter.format(matchStartTime))
                // Elapsed match time in milliseconds. For example, a matchStartTime of 1000 and a
                // current time of 61000 give 60000.
                bundle.putLong("MatchCost_time", System.currentTimeMillis() - matchStartTime)

                // 记录匹配通话事件
                EventTracker.getInstance().logEvent("MatchCall", bundle)
            }
        }
    }

}

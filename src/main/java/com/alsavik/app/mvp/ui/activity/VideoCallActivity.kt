/*
 * Runs one call screen through three stages, dialing (1), in call (2) and ended (3), each shown as
 * a fragment that FragmentUtil keeps under its type code. An outgoing call arrives with toUserId
 * and userBean and is dialed through the presenter in initView. An incoming call arrives with a
 * CallDialBean from startForCall. Presenter callbacks and the topics handled in receiverEvent fill
 * the shared fields callDialBean, pickUpBean and hangUpBean, then call switchFragment. Those
 * fields must be set before a stage's fragment is first created, because they are copied into its
 * arguments only at that moment.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.alsavik.binding.FakeVideoBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CallDataBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.ConversationPresenter
import com.alsavik.app.mvp.ui.fragment.CallDialFragment
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallEndFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import permission.PermissionManager
import j9.CallSoundManager
import l4.CallEventListener
import app.notify.EventRegistry
import app.notify.NotificationHelper
import common.EventTracker
import app.notify.TimeFormatter
import base.BaseFragment
import utils.JsonUtils
import utils.ToastUtils2
import v1.FragmentUtil
import v1.InputUtils
import java.util.ArrayList

class VideoCallActivity : BaseActivity<ConversationPresenter>(), CallEventListener {

    companion object{

        /**
         *
         * @param activity Activity
         */
        fun start(
            activity: Activity,
            toUserId:Long,
            userBean: UserBean,
            videoCallType:Int,//1视频
        ) {
            // The caller's simple class name becomes toCallPosition, which initView stores as
            // sourcePage and the dial analytics event logs as source_page.
            val log = activity.javaClass.simpleName
            startWithPermissions(activity,toUserId,userBean, videoCallType,log)
        }

        /**
         * 开始视频通话
         */
        fun startForCall(activity: Activity, callDialBean: CallDialBean) {
            // Any running instance is finished first, so a new incoming call replaces the current
            // call screen instead of stacking a second one.
            ActivityUtils.finishActivity(VideoCallActivity::class.java)

            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("callDialBean", callDialBean)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * 检查权限
         */
        fun startWithPermissions(
            activity: Activity,
            toUserId:Long,
            userBean: UserBean,
            videoCallType:Int,//1视频
            toCallPosition:String
        ) {
            // Users of the same gender cannot call each other: a toast is shown and no permission
            // is requested.
            if (userBean.gender == MyApplication.getCurrentUser().gender) {
                ToastUtils2.showToast(activity, R.string.a4f)
                return
            }
            val permissionList = ArrayList<String>()
            // Microphone access is always requested. Camera access is added only for type 1, so
            // type 1 asks for both and any other value asks for audio alone.
            permissionList.add("android.permission.RECORD_AUDIO")

            //仅视频
            if (videoCallType == 1) {
                permissionList.add("android.permission.CAMERA")
            }

            // If any permission is denied, the screen is not opened and nothing further happens
            // here.
            PermissionManager.with(activity)
                .permissions(permissionList)
                .request { allGranted ->
                    if (allGranted) {
                        val intent = Intent(activity, VideoCallActivity::class.java)
                        intent.putExtra("toUserId", toUserId)
                        intent.putExtra("userBean", userBean)
                        intent.putExtra("type", videoCallType)
                        intent.putExtra("toCallPosition", toCallPosition)
                        activity.startActivity(intent)
                    }
                }


        }
    }



    private lateinit var binding: FakeVideoBinding

    /**
     * Set in initView, and read by every event handler through getCurrentType. An event handled
     * before initView would fail on this lateinit.
     */
    lateinit var fragmentUtil: FragmentUtil

    private var userBean: UserBean? = null


    /**
     * Replaced by the "type" extra only on the outgoing path. An incoming call keeps the default
     * 1.
     */
    private var callType: Int = 1
    /**
     * pickUpBean, callDialBean and hangUpBean are copied into a fragment's arguments only when
     * that fragment is first created. Later changes reach an existing fragment only through
     * explicit calls such as bindCallDialData.
     */
    private var pickUpBean: CallPickUpBean? = null
    private var callDialBean: CallDialBean? = null

    private var sourcePage: String? = null

    private var hangUpBean: CallHangUpBean? = null

    override fun createPresenter(): ConversationPresenter {
        return ConversationPresenter(this)
    }

    override fun createContentView(): View {
        binding = FakeVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Each event carries its payload as a JSON string. The payload is cast with "as String", so
     * any other data type throws.
     */
    override fun receiverEvent(event: Event<*>) {
        val topic = event.key
        if (topic != null) {
            when (topic) {
                "ws/call/pickUp" -> {
                    onPickUpResponse(true, event.data as String)
                }

                "ws/call/hangUp" -> {

                    // While still dialing (stage 1), the screen just closes. From any other stage
                    // it moves to the end fragment, which receives the parsed hangUpBean.
                    userBean = null
                    hangUpBean =
                        JsonUtils.fromJson(event.data as String,CallHangUpBean::class.java)
                    when (fragmentUtil.getCurrentType()) {
                        1 -> {
                            finish()
                        }
                        else -> {
                            switchFragment(3)
                        }
                    }
                }

                "ws/call/gift" -> {
                    val bean = JsonUtils.fromJson(
                        event.data as String,
                        CallGiftBean::class.java
                    )
                    // Gifts are passed on only during stage 2, and only when the payload's call
                    // type is 1. A missing type counts as 0, so that event is dropped.
                    if (fragmentUtil.getCurrentType() == 2) {
                        val ischeck=(bean.data?.call?.type ?: 0)==1
                        val fragment: Fragment? = fragmentUtil.getCurrentFragment()
                        if (fragment is VideoCallingFragment&&ischeck) {
                            fragment.showGift(bean)
                        }
                    }
                }


                "ws/call/data"->{
                    val bean = JsonUtils.fromJson(
                        event.data as String,
                        CallDataBean::class.java
                    )

                    // Follows the same rule as gifts: stage 2 only, and call type 1 only.
                    if (fragmentUtil.getCurrentType() == 2) {
                        val ischeck=(bean.data?.call?.type ?: 0)==1
                        val fragment: Fragment? = fragmentUtil.getCurrentFragment()
                        if (fragment is VideoCallingFragment&&ischeck) {
                            fragment.onCallDataLoaded(bean.data)
                        }
                    }

                }
                "conversation_type" -> {
                    when (event.data as String) {
                        "start" -> {
                            // Picks up the incoming call by its id, sending 0 when callDialBean or
                            // its call is absent. The result comes back through onPickUpResponse.
                            val model = presenter as ConversationPresenter
                            model.pickUp(callDialBean?.data?.call?.id ?: 0)
                        }
                        "close" -> {
                            // During dialing with known call data, the call is hung up through the
                            // server with true. Without call data, or in any later stage, the
                            // screen simply closes.
                            if (fragmentUtil.getCurrentType() == 1) {
                                //正在呼叫
                                if (callDialBean?.data != null) {
                                    val model = presenter as ConversationPresenter
                                    model.hangUp(callDialBean?.data?.call?.id ?: 0, true)
                                } else {
                                    finish()
                                }
                            } else {
                                finish()
                            }
                        }
                        "end" -> {
                            // Does nothing when callDialBean is null. Otherwise it hangs up with
                            // false, and the result arrives in onHangUpResponse.
                            callDialBean?.let {
                                val model = presenter as ConversationPresenter
                                model.hangUp(callDialBean?.data?.call?.id ?: 0, false)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * On ACTION_DOWN outside both the mt and mu views, the soft keyboard is hidden if InputUtils
     * agrees. Any other action skips Activity.dispatchTouchEvent: it goes straight to the window
     * and then to onTouchEvent, so onUserInteraction runs only for ACTION_DOWN.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(
                    findViewById<View>(R.id.mt),
                    ev
                ) && isTouchOutside(
                    findViewById<View>(R.id.mu),
                    ev
                )
            ) {
                val currentFocus = currentFocus
                if (null != currentFocus) {
                    if (InputUtils.isShouldHideInput(currentFocus, ev)) {
                        // 使输入法隐藏
                        InputUtils.hideSoftInput(this.getActivity())
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } else {
            val w = window
            if (w != null && w.superDispatchTouchEvent(ev)) {
                return true
            }
            return onTouchEvent(ev)
        }
    }

    /**
     * A null view counts as not outside, so a missing mt or mu view keeps the keyboard open. The
     * edges count as inside: with left 100 and width 50, x 150 is inside and x 151 is outside.
     */
    fun isTouchOutside(outSide: View?, ev: MotionEvent): Boolean {
        if (outSide == null) {
            return false
        }
        //获取该视图在屏幕上的x,y坐标
        val location = IntArray(2)
        outSide.getLocationOnScreen(location)

        val left = location[0] //左边界
        val top = location[1] //上边界
        return (ev.x < left || ev.x > left + outSide.width
                ||
                ev.y < top || ev.y > top + outSide.height)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The incoming call kept pending on MainActivity is cleared while a call screen is open.
        MainActivity.pendingCallData = null

        fragmentUtil = FragmentUtil(supportFragmentManager, R.id.lk)
        val uuId = intent.getLongExtra("toUserId",0)
        // A nonzero toUserId marks an outgoing call. The incoming path never sets this extra, so
        // it reads the default 0.
        if(uuId!=0L){
            sourcePage=intent.getStringExtra("toCallPosition")
            intent.getSerializableExtra("userBean")?.also {
                (it as? UserBean)?.also { user ->
                    userBean = user
                }
            }
            // The dial fragment is created here with userBean and a still-null callDialBean.
            // onDialResponse later fills it through bindCallDialData.
            switchFragment(1)
            callType=intent.getIntExtra("type",1)
            presenter.dial(uuId,callType)
        }else{
            // An incoming call gets its CallDialBean before the dial fragment is created, so the
            // fragment receives it in its arguments.
            intent.getSerializableExtra("callDialBean").also {
                callDialBean = it as CallDialBean?

            }
            switchFragment(1)
        }

        // Recharge results are ignored during stage 2. isConsume makes sure each result is handled
        // once. On success, recreate reruns initView, which dials again on the outgoing path. On
        // failure the screen closes, either at once when no dialog is shown or from the dialog's
        // callback.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) {
                if (fragmentUtil.getCurrentType() != 2) {
                    if (it.isConsume) return@observe
                    it.isConsume = true
                    if (it.isPaySuccess){
                        recreate()
                    }else{
                        if (!RechargeDialogHelper.showDialog(supportFragmentManager) {
                                finish()
                            }) finish()
                    }
                }
            }
        registerEventBus(true)

    }

    override fun onDialResponse(success: Boolean, response: String) {
        // A late response after the screen has started closing is ignored.
        if (!isFinishing && !isDestroyed) {
            val bean = JsonUtils.fromJson(
                response,
                CallDialBean::class.java
            )
            if (success) {
                callDialBean = bean

                // The dial fragment is brought back if another stage is showing, so the cast below
                // sees a CallDialFragment.
                if (fragmentUtil.getCurrentType() != 1) {
                    switchFragment(1)
                }
                val currentFragment = fragmentUtil.getCurrentFragment() as CallDialFragment
                currentFragment.bindCallDialData(callDialBean!!)

                // Missing price or callee values are logged as 0.
                val bundle= Bundle().apply {
                    putString("source_page",sourcePage)
                    putLong("Male_userid", MyApplication.getCurrentUser().id)
                    putInt("video_Price", bean?.data?.call?.goldPrice ?: 0)
                    putLong("Female_userid", bean.data?.toUser?.id ?: 0)
                    putString("VideoCall_time", TimeFormatter.getCurrentTime())
                }

                EventTracker.getInstance().logEvent("VideoCall",bundle)
            } else {
                // A lack of gold opens recharge with direction=out for the user being called. This
                // reads userBean, which only the outgoing path sets.
                if (BaseBean.isNoGold(bean.code)) {
                    val userId=userBean!!.id
                    IntentLauncher.openRechargeDialog(
                        this@VideoCallActivity,
                        "from=videoCall&toUserId=${userId}&position=recharge&direction=out"
                    )
                } else {
                    val dialog = MessageDialog(getContext(), -1, bean.msg)
                    dialog.setOnDismissListener {
                        finish()
                    }
                    dialog.show()
                }
            }
        }
    }
    /**
     * Reached both from the presenter and from the ws/call/pickUp event, which always passes
     * success = true. The call notification is cancelled in both cases.
     */
    override fun onPickUpResponse(success: Boolean, response: String) {
        NotificationHelper.cancelNotification(getContext())
        val bean = JsonUtils.fromJson(response,CallPickUpBean::class.java)
        pickUpBean = bean
        if (success) {
            if (fragmentUtil.getCurrentType() != 2) {
                switchFragment(2)
            }
        } else {
            //被叫接起电话，服务器返回异常
            if (BaseBean.isNoGold(bean?.code ?: 0)) {
                // The peer is whichever party is not the current user. If the current user's id
                // equals fromUserId, toUserId is used; otherwise fromUserId is.
                val isMeCall = callDialBean?.data?.call?.fromUserId == MyApplication.getCurrentUser().id
                val userId=if(isMeCall){
                    callDialBean?.data?.call?.toUserId
                }else{
                    callDialBean?.data?.call?.fromUserId
                }
                IntentLauncher.openRechargeDialog(
                    this@VideoCallActivity,
                    "from=videoCall&toUserId=${userId}&position=recharge&direction=in"
                )
            } else {
                // Dismissing this error dialog closes the screen.
                val dialog = MessageDialog(
                    getContext(),
                    -1,
                    pickUpBean?.msg
                )
                dialog.setOnDismissListener {
                    finish()
                }
                dialog.show()
            }
        }
    }

    override fun initListener() {
    }

    //正常的挂断
    override fun onHangUpResponse(response: String, success: Boolean) {
        NotificationHelper.cancelNotification(getContext())
        // Leaves the room before either outcome is handled.
        ZegoEffectsUtils.getEngine().logoutRoom()
        if (success) {
            finish()
        } else {
            // On failure the end fragment is shown, but only if it is not already showing and the
            // response carries call data. Otherwise the screen stays as it is.
            if (fragmentUtil.getCurrentType() != 3) {
                hangUpBean =
                    JsonUtils.fromJson(response,CallHangUpBean::class.java)
                if (hangUpBean?.data?.call != null) {
                    switchFragment(3)
                }
            }
        }
    }

    /** Dials the user this screen was opened for, when the call is started from the screen itself. */
    fun startCall() {
        // On the incoming path the extra is absent, so 0 is dialed.
        presenter.dial(intent.getLongExtra("toUserId", 0), callType)
    }

    /**
     * Each stage's fragment is added once and then reused. Showing a stage hides the current one
     * first, so returning to stage 1 reuses the original dial fragment.
     */
    fun switchFragment(type: Int) {
        if (!fragmentUtil.isAdded(type)) {
            fragmentUtil.add(createFragment(type), type)
        }
        fragmentUtil.hide(fragmentUtil.getCurrentType())
        fragmentUtil.show(type)
    }

    //1呼叫，2通话中，3结束
    fun createFragment(type: Int): BaseFragment<*>? {
        return when (type) {
            1 -> {
                createDialFragment()
            }
            2 -> {
                createCallingFragment()
            }
            3 -> {
                // The call sound stops only when the end fragment is first created, not on later
                // visits to stage 3.
                CallSoundManager.getInstance().stop(this)
                createEndFragment()
            }
            else -> null
        }
    }

    fun createDialFragment(): CallDialFragment {
        val bundle = Bundle().apply {
            // The user and dial data present at creation time are frozen into the arguments.
            putSerializable("UserBean", userBean)
            putSerializable("CallDialBean", callDialBean)
        }
        val fragment = CallDialFragment()
        fragment.arguments = bundle
        return fragment
    }



    fun createCallingFragment(): VideoCallingFragment {
        val bundle = Bundle().apply {
            putSerializable("CallPickUpBean", pickUpBean)
        }
        val fragment = VideoCallingFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun createEndFragment(): BaseFragment<*> {
        val bundle = Bundle().apply {
            // Both the pick-up and hang-up data are passed; either may be null, depending on how
            // the call ended.
            putSerializable("CallPickUpBean", pickUpBean)
            putSerializable("CallHangUpBean", hangUpBean)
        }
        val fragment = VideoCallEndFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Back presses are swallowed, so the screen can only be left through the call flow or finish.
     */
    override fun onBackPressed() {
    }

    //禁止截屏和录屏
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        super.onDestroy()
        userBean = null
        // Clears the call notification even when the screen is destroyed without a hang-up.
        NotificationHelper.cancelNotification(getContext())
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        // The application's active flag stays false while this screen is resumed. finish sets it
        // back to true.
        MyApplication.getInstance().active = false
        EventRegistry.setEnabled(getActivity(), true)
    }

    override fun onStop() {
        super.onStop()
        // EventRegistry is enabled from onResume until onStop.
        EventRegistry.setEnabled(getActivity(), false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        MyFragment.setNeedRefresh(true)
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() { //设置共同沉浸式样式
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR).autoDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }

    override fun finish() {
        // The flag is reset before the isFinishing check, so repeated calls still restore it.
        // prepareFinish, detach and finishAndRemoveTask run only on the first call, and
        // finishAndRemoveTask also removes the task this screen runs in.
        MyApplication.getInstance().active = true
        if (this.isFinishing) return
        this.prepareFinish()
        presenter?.detach()
        finishAndRemoveTask()
    }

}

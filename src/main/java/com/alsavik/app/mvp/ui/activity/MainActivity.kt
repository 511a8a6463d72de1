/*
 * Hosts the app's four main tabs and reacts, for the whole session, to chat, call, gift, sign-in,
 * VIP and update events. Data comes in through LiveDataBus keys, receiverEvent keys, NetEase IM
 * observers and MainPresenter callbacks. Each handler shows a dialog, a banner or a call screen.
 * Gift broadcast banners go through a queue: floatingScreenList holds waiting views, and
 * timerDisposable marks that a banner is on screen with its 3 s timer running. The back button and
 * app foreground or background changes also update state that later handlers read, such as
 * lastBackPressTime and pauseStartTime.
 */
package com.alsavik.app.mvp.ui.activity

import adapter.PagerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.RewardDialog
import com.alsavik.app.dialog.SignInDialog
import app.lorletor.alsavik.dialog.SignInRewardDialog
import app.lorletor.alsavik.dialog.VipDiscountDialog
import com.alsavik.app.fm.message.MessageFm
import com.alsavik.app.mvvm.repository.GooglePayRepository
import com.alsavik.app.mvvm.vm.MainVM
import com.alsavik.app.mvvm.vm.RechargeSignInVM
import com.alsavik.app.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.IntentLauncher
import app.alsavik.alsavik.R
import app.alsavik.binding.ActivityMainBinding
import app.alsavik.binding.FloatGiftBinding
import cn.jzvd.Jzvd
import com.alibaba.fastjson.JSONObject
import com.base.common.base.BaseActivity
import com.base.common.base.BaseApplication
import com.base.common.util.event.Event
import com.base.common.view.CircleImageView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDetailsBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.FloatingScreenGiftBean
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.bean.UpdateBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.presenter.MainPresenter
import com.alsavik.app.mvp.ui.fragment.FateFragment
import com.alsavik.app.mvp.ui.fragment.HomeDynamicFragment
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.view.HeadCivImageView
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.alsavik.app.mvp.view.dialog.VipSignDialog
import com.alsavik.app.mvp.view.dialog.RatingDialog
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer as NimObserver
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import config.UserConfigHolder
import contract.MainView
import floatwindow.FloatWindowManager
import helper.CallState
import app.notify.UserSession
import helper.VibrateHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import permission.PermissionManager
import config.SpConfig
import support.ActivityStack
import image.ImageLoader
import app.notify.RxSchedulers
import p4.UpdateDialog
import utils.GiftObserver
import utils.JsonUtils
import utils.StringUtils
import utils.ToastUtils2
import utils.ResourceUtils
import utils.ViewToast

class MainActivity : BaseActivity<MainPresenter>(), MainView {

    companion object {
        /**
         * Process-wide holder for a dial payload that arrives as a JSONObject.
         * showPendingCallDialog reads it when initData runs or when the "ws/call/dial/background"
         * event arrives, then sets it back to null so each payload is handled only once.
         */
        var pendingCallData: JSONObject? = null
    }

    private lateinit var binding: ActivityMainBinding
    private val mainVM: MainVM by viewModels()
    private val rechargeSignInVM: RechargeSignInVM by viewModels()
    private val walletVM: WalletVM by viewModels()

    /**
     * Non-null and not disposed only while the 3 s timer started by animateOutFloatingView is
     * pending; addFloatingView reads this to decide whether to queue a new banner.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Created lazily by showGiftView the first time the "gift_window" float window is built; stays
     * null when the overlay permission is missing.
     */
    private var giftContainer: LinearLayout? = null
    /**
     * FIFO of gift banner views waiting to be shown; showNextFloatingView takes index 0 and
     * destroys the float window once the list is empty.
     */
    private val floatingScreenList = ArrayList<View>()

    private var lastBackPressTime = 0L
    /**
     * Does two jobs: onBackground stores the moment the app left the foreground, and onForeground
     * replaces it with the milliseconds spent away (leaving at t and returning at t+15000 leaves
     * 15000). Stays 0 until the first round trip.
     */
    private var pauseStartTime = 0L
    private var otherUserAccount: String? = null

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires;
     * the empty callback means the permission result is not used here.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

    // 沉浸式状态栏
    private lateinit var immersionBar: ImmersionBar

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(activity)
        immersionBar.statusBarDarkFont(false)
            .navigationBarColor(R.color.wx)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    override fun createPresenter(): MainPresenter = MainPresenter(this)
    override fun createContentView(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs the NIM observers first, so incoming messages and kicks are caught before the delayed
     * user and wallet requests fire at 3 s and 5 s.
     */
    override fun initData(bundle: Bundle?) {
        registerNimObservers(true)
        showPendingCallDialog() // 处理暂存的呼叫

        // 延迟请求用户配置与钱包数据
        binding.root.postDelayed({ delayedLoadUserData(this) }, 3000)
        binding.root.postDelayed({ delayedLoadBalance(this) }, 5000)

        // 版本更新
        LiveDataBus.with("update_app", UpdateBean.DataBean::class.java).observeSticky(this) { data ->
            val todayShow = SPUtils.getInstance(SpConfig.spName()).getLong("today_show_app_update")
            // Shows the optional update dialog at most once per calendar day. The observer is
            // sticky, so an update posted before this activity existed is still delivered; forced
            // or already-latest data never opens the dialog here.
            if (!data.latest && !data.forceUpdate && !TimeUtils.isToday(todayShow)) {
                SPUtils.getInstance(SpConfig.spName()).put("today_show_app_update", System.currentTimeMillis())
                UpdateDialog.show(supportFragmentManager, data)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        MyApplication.getInstance().init()
        ActivityStack.init()
        GooglePayRepository.getInstance().connectAndSync()

        // 初始化 ViewPager2
        val fragments = listOf(FateFragment(), HomeDynamicFragment(), MessageFm(), MyFragment())
        // Page order must match the indexes used by the nav click listeners, switchTab and the
        // unread and avatar checks against currentItem 2.
        val pagerAdapter = PagerAdapter(this, fragments)
        binding.viewPage.adapter = pagerAdapter
        binding.viewPage.isUserInputEnabled = false // 禁止滑动切换
        // A limit equal to the item count (4) keeps every fragment alive, so switching tabs never
        // recreates one.
        binding.viewPage.offscreenPageLimit = pagerAdapter.itemCount // 预加载所有 Fragment

        // 默认选中首页
        switchTab(0, -1)

        // 权限请求
        if (!NotificationUtils.areNotificationsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asked for only on API 33 and above, where notifications need a runtime permission,
            // and only while they are switched off.
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }

        // 注册前后台切换监听
        AppUtils.registerAppStatusChangedListener(appLifecycleCallbacks)

        // 关闭默认消息通知
        NIMClient.toggleNotification(false)

        // 初始化观察者
        initObservers()

        // 初始化钱包
        walletVM.loadProductList()
    }

    override fun initListener() {
        initListeners()
    }

    // ====================== 标签页切换 ======================

    private fun initListeners() {
        // Each nav button ignores taps on the tab already shown and passes the current index so
        // switchTab can reset that tab's icon.
        binding.navHome.setOnClickListener {
            if (binding.viewPage.currentItem != 0) {
                switchTab(0, binding.viewPage.currentItem)
            }
        }
        binding.navDynamic.setOnClickListener {
            if (binding.viewPage.currentItem != 1) {
                switchTab(1, binding.viewPage.currentItem)
            }
        }
        binding.navMessage.setOnClickListener {
            if (binding.viewPage.currentItem != 2) {
                switchTab(2, binding.viewPage.currentItem)
            }
        }
        binding.navMy.setOnClickListener {
            if (binding.viewPage.currentItem != 3) {
                switchTab(3, binding.viewPage.currentItem)
            }
        }
    }

    // ====================== 观察者 ======================

    private fun initObservers() {
        mainVM.unreadCount.observe(this) { count ->
            if (count > 0) {
                // Badge text is capped: 0 hides the badge, 42 shows "42", 150 shows "99+".
                binding.tvMessageTips.text = if (count > 99) "99+" else count.toString()
                binding.tvMessageTips.visibility = View.VISIBLE
            } else {
                binding.tvMessageTips.visibility = View.GONE
            }
        }

        // 系统未读更新 → 刷新未读数
        LiveDataBus.with("update_system_unread", Boolean::class.java).observe(this) { isRead ->
            if (isRead) mainVM.getUnreadMessage()
        }

        // 刷新会话列表
        LiveDataBus.with("refresh_conversation").observe(this) {
            mainVM.refreshConversationUnreadCount()
        }

        // 注册送金弹窗
        LiveDataBus.with("ws/vip/bonus/gold").observeForever(giftBonusObserver)

        // 首冲签到配置结果 → 可签到则调签到
        rechargeSignInVM.rechargeConfig.observe(this) { config ->
            if (config.canCheckIn) {
                // When check-in is allowed but already done today, nothing happens; only a config
                // with canCheckIn false opens the sign-in dialog.
                if (config.todayCanCheckIn) {
                    rechargeSignInVM.signIn()
                }
            } else {
                // Reached only from rechargeSignInVM.loadData, which onUserConfigLoaded calls when
                // the user can pay-check-in and has not checked in.
                SignInDialog().show(supportFragmentManager)
            }
        }

        // 付费用户签到开始 → 签到
        LiveDataBus.with("ws/checkIn/payUser/start").observe(this) {
            rechargeSignInVM.signIn()
        }

        // 签到成功 → 显示奖励弹窗
        rechargeSignInVM.signInResult.observe(this) { entity ->
            SPUtils.getInstance(SpConfig.spName()).put("recharge_check_in", true)
            SignInRewardDialog().setSignInEntity(entity).show(supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer").postValue(true)
        }

        // VIP 购买倒计时
        LiveDataBus.with("start_buy_vip_timer", Boolean::class.java).observe(this) { start ->
            if (start && !MyApplication.getCurrentUser().isVip) {
                // Fires buyVipRunnable 2 minutes (120000 ms) after a successful sign-in; onDestroy
                // removes it if the activity ends first.
                binding.root.postDelayed(buyVipRunnable, 2 * 60 * 1000L)
            }
        }
        LiveDataBus.with("show_buy_vip_dialog", Boolean::class.java).observe(this) {
            // VIP status is checked again when the dialog event arrives, because the user may have
            // bought VIP during the 2 minute wait.
            if (!MyApplication.getCurrentUser().isVip) {
                VipDiscountDialog().show(supportFragmentManager)
            }
        }

        // 签到弹窗显示
        LiveDataBus.with("show_recharge_sign_in_dialog").observe(this) {
            SignInDialog().show(supportFragmentManager)
        }

        // 充值反馈
        LiveDataBus.with("ws/recharge/feedback").observe(this) {
            // pauseStartTime holds time spent in the background only after a return to the
            // foreground, so a 15000 ms absence prompts and an 8000 ms one does not.
            if (pauseStartTime > 10 * 1000) { // 后台超过 10s 才提示
                CallConfirmDialog(this, 10).also { dialog ->
                    dialog.setOnConfirmListener { IntentLauncher.openRechargeFeedback(this) }
                }.show()
            }
        }
    }

    // ====================== 网易云 IM ======================

    private val statusObserver = NimObserver<StatusCode> { handleStatusCode(it) }
    private val incomingMessageObserver = NimObserver<List<IMMessage>> { onIncomingMessages(it) }

    /**
     * Passing true registers and false unregisters the same observer instances, which is why they
     * are fields rather than new lambdas each call.
     */
    private fun registerNimObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(incomingMessageObserver, register)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(statusObserver, register)
    }

    private fun handleStatusCode(code: StatusCode) {
        // Only statuses the SDK will not recover from by itself log the user out: the session is
        // cleared, the phone login screen is opened and every other activity is finished.
        if (code.wontAutoLogin()) {
            ToastUtils2.showToast(context, R.string.a7w)
            UserSession().clear()
            startActivity(Intent(this, LoginForPhoneActivity::class.java))
            ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
        }
    }

    /**
     * Shows an in-app banner for each incoming message on whatever activity is on top. Messages
     * are skipped when sent by the current user, when that sender's chat is already open, or when
     * the user has not recharged.
     */
    private fun onIncomingMessages(list: List<IMMessage>) {
        val currentActivity = ActivityStack.currentActivity() ?: return
        if (currentActivity.isDestroyed) return

        for (message in list) {
            if (message.fromAccount == MyApplication.getCurrentUser().imUsername) continue
            // 在聊天页面不弹浮动通知
            if (currentActivity is IMActivity && currentActivity.getSessionId() == message.fromAccount) continue
            if (!MyApplication.getInstance().hasRecharge) continue

            VibrateHelper.vibrate(activity, 100L)

            // When the message tab is not showing, the message nav icon is replaced with the
            // sender's avatar, using the cached user info or a fetch when the cache has none.
            if (binding.viewPage.currentItem != 2) {
                otherUserAccount = message.fromAccount
                val nimUserInfo = NIMClient.getService(UserService::class.java).getUserInfo(message.fromAccount)
                if (nimUserInfo != null) {
                    ImageLoader.loadAvatar(context, binding.ivNavMessage, nimUserInfo.avatar)
                } else {
                    NIMClient.getService(UserService::class.java)
                        .fetchUserInfo(listOf(message.fromAccount))
                        .setCallback(object : RequestCallback<List<NimUserInfo>> {
                            override fun onSuccess(param: List<NimUserInfo>?) {
                                if (!param.isNullOrEmpty()) {
                                    ImageLoader.loadAvatar(context, binding.ivNavMessage, param[0].avatar)
                                }
                            }
                            override fun onFailed(code: Int) {}
                            override fun onException(exception: Throwable?) {}
                        })
                }
            }

            val floatView = LayoutInflater.from(currentActivity).inflate(R.layout.a5j, null)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            val margin = SizeUtils.dp2px(14f)
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            params.leftMargin = margin
            params.rightMargin = margin
            // The banner sits under the status bar when the bar is visible and at the very top
            // otherwise.
            params.topMargin = if (!BarUtils.isStatusBarVisible(currentActivity)) 0 else BarUtils.getStatusBarHeight()

            floatView.findViewById<TextView>(R.id.a7b).text = message.fromNick
            val tvMsgContent = floatView.findViewById<TextView>(R.id.a7a)
            val headImageView = floatView.findViewById<HeadCivImageView>(R.id.pv)
            val ivRegion = floatView.findViewById<CircleImageView>(R.id.gi)
            headImageView.setAccount(message.fromAccount)

            // The local NIM user name overrides fromNick when cached; a non-empty extension JSON
            // also supplies the region image.
            val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(message.fromAccount)
            if (userInfo != null) {
                floatView.findViewById<TextView>(R.id.a7b).text = userInfo.name
                if (StringUtils.isNotEmpty(userInfo.extension)) {
                    val extend = JsonUtils.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
                    ivRegion.setImageResource(extend.getRegionIv(currentActivity))
                }
            }

            when (message.msgType) {
                MsgTypeEnum.image -> tvMsgContent.text = "[图片]"
                MsgTypeEnum.audio -> tvMsgContent.text = "[语音]"
                MsgTypeEnum.custom -> {
                    if (message.attachment != null) {
                        val attachment = message.attachment as GiftAttachment
                        // Custom messages with attachment type 1 show a gift label. Type 2 skips
                        // the banner through continue, after the vibration and nav avatar update
                        // have already run. Other types leave the content text unset.
                        if (attachment.type == 1) {
                            tvMsgContent.text = "[礼物]"
                        } else if (attachment.type == 2) {
                            continue
                        }
                    }
                }
                else -> tvMsgContent.text = message.content
            }

            // 5 秒后自动移除浮动通知
            val disposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ removeFloatingView(floatView) }, { removeFloatingView(floatView) })
            // The 5 s removal timer is added to the host activity's composite disposable when that
            // activity is a BaseActivity.
            if (currentActivity is BaseActivity<*>) {
                currentActivity.compositeDisposable?.add(disposable)
            }

            val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // without which onFling would never be called.
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // A fling cancels the 5 s timer before removing the view, so the removal runs
                    // only once.
                    disposable.dispose()
                    removeFloatingView(floatView)
                    return true
                }
            })
            floatView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            currentActivity.addContentView(floatView, params)
        }
    }

    // ====================== 生命周期 ======================

    private val appLifecycleCallbacks = object : Utils.OnAppStatusChangedListener {
        // IM system notifications follow MyApplication.notifyImMessage only while backgrounded; in
        // the foreground they stay off because the banners above take their place.
        override fun onBackground(activity: Activity) {
            if (MyApplication.getInstance().active) {
                pauseStartTime = System.currentTimeMillis()
            }
            NIMClient.toggleNotification(MyApplication.notifyImMessage)
        }

        override fun onForeground(activity: Activity) {
            if (MyApplication.getInstance().active) {
                pauseStartTime = System.currentTimeMillis() - pauseStartTime
            }
            NIMClient.toggleNotification(false)
        }
    }

    /**
     * Pending runnables, the forever observer and the NIM observers are all released here, since
     * none of them is tied to this activity's lifecycle.
     */
    override fun onDestroy() {
        binding.root.removeCallbacks(rechargeSignInRunnable)
        binding.root.removeCallbacks(buyVipRunnable)
        LiveDataBus.with("ws/vip/bonus/gold").removeObserver(giftBonusObserver)
        permissionLauncher.unregister()
        registerNimObservers(false)
        super.onDestroy()
        AppUtils.unregisterAppStatusChangedListener(appLifecycleCallbacks)
    }

    override fun onResume() {
        super.onResume()
        mainVM.onResumed()
    }

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        val elapsed = now - lastBackPressTime

        // Two presses within 2000 ms send the user to the home screen instead of finishing this
        // activity. A press at t=0 shows the toast; a press at t=1500 goes home; a press at t=2500
        // shows the toast again and restarts the window.
        if (elapsed > 2000) {
            ToastUtils2.showToast(context, R.string.a_l)
            lastBackPressTime = now
        } else {
            // The home intent is wrapped in try so a missing launcher does not crash the back
            // press.
            try {
                val homeIntent = Intent(Intent.ACTION_MAIN)
                homeIntent.addCategory(Intent.CATEGORY_HOME)
                startActivity(homeIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ====================== 礼物浮动窗 ======================

    private val giftBonusObserver = Observer<Any> { showGoldBonusDialog(it) }

    /**
     * New banners are shown at once only when the queue is empty, no banner timer is running and
     * no video call is active; every other case appends to floatingScreenList.
     */
    private fun addFloatingView(view: View) {
        if (floatingScreenList.isEmpty()) {
            if (timerDisposable != null && !timerDisposable!!.isDisposed) {
                // 倒计时中，加入队列
                floatingScreenList.add(view)
            } else if (ActivityStack.isTopActivity(VideoCallActivity::class.java) || CallState.isInCall) {
                // 通话中，加入队列
                floatingScreenList.add(view)
                // During a call the queued banner is retried by the 3 s timer, which calls
                // showNextFloatingView and repeats this check until the call ends.
                animateOutFloatingView()
            } else {
                showFloatingView(view)
            }
        } else {
            floatingScreenList.add(view)
        }
    }

    private fun showNextFloatingView() {
        // An empty queue means every banner has been shown, so the shared "gift_window" float
        // window is torn down.
        if (floatingScreenList.isEmpty()) {
            FloatWindowManager.destroy("gift_window")
            return
        }
        if (ActivityStack.isTopActivity(VideoCallActivity::class.java) || CallState.isInCall) {
            // 通话中，稍后再展示
            animateOutFloatingView()
            return
        }
        // The head view is shown before it is removed from the list, and removal is by reference.
        val top = floatingScreenList[0]
        showFloatingView(top)
        floatingScreenList.remove(top)
    }

    private fun showFloatingView(view: View) {
        showGiftView(view)
    }
    // ====================== 延迟数据拉取 ======================

    private fun delayedLoadUserData(activity: MainActivity) {
        // presenter may be null here and any exception is swallowed, so a failed delayed request
        // never crashes; onUserConfigLoaded handles the retry for user data.
        try {
            activity.presenter?.fetchUserInfo()
        } catch (_: Exception) {}
    }

    private fun delayedLoadBalance(activity: MainActivity) {
        try {
            activity.presenter?.fetchWallet()
        } catch (_: Exception) {}
    }

    // ====================== 送金弹窗 ======================

    private fun showGoldBonusDialog(it: Any) {
        // A gold bonus takes the place of the pending recharge sign-in prompt, so its 3 minute
        // runnable is cancelled first.
        binding.root.removeCallbacks(rechargeSignInRunnable)
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is FragmentActivity) {
            try {
                // Expects a payload shaped like {"data":{"gold":N}}; a payload with gold 50 shows
                // 50, while any parse error or missing key falls back to 1000.
                val jsonObject = org.json.JSONObject(it.toString())
                val data = jsonObject.getJSONObject("data")
                val gold = data.getInt("gold")
                RewardDialog().setAward(gold).show(currentActivity.supportFragmentManager)
            } catch (e: Exception) {
                RewardDialog().setAward(1000).show(currentActivity.supportFragmentManager)
            }
        }
    }

    // ====================== 签到 ======================

    private val rechargeSignInRunnable = Runnable { showRechargeSignInIfNeeded() }

    /**
     * The callback passed to VipSignDialog opens the privacy settings screen.
     */
    private fun showSignDialog() {
        VipSignDialog.show(supportFragmentManager) {
            IntentLauncher.openPrivacySetting(this)
        }
    }

    private fun showRatingShow(view: View) {
        requestInAppReview()
    }

    private fun showRatingCount(view: View) {
        requestInAppReview()
    }

    override fun onShowSignInRequested() {
        showSignDialog()
    }

    /**
     * Asks Google Play for the in-app review flow and launches it only if the request succeeds;
     * the launch result is not used.
     */
    private fun requestInAppReview() {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { result -> result.isSuccessful }
            }
        }
    }

    // ====================== 首冲签到 ======================

    private fun showRechargeSignInIfNeeded() {
        // The "recharge_check_in" flag, set when a sign-in succeeds, stops the dialog from ever
        // being posted again.
        if (SPUtils.getInstance(SpConfig.spName()).getBoolean("recharge_check_in", false)) {
            return
        }
        LiveDataBus.with("show_recharge_sign_in_dialog").postValue(true)
    }

    // ====================== VIP 购买 ======================

    private val buyVipRunnable = Runnable { showBuyVipDialog() }

    private fun showBuyVipDialog() {
        LiveDataBus.with("show_buy_vip_dialog").postValue(true)
    }

    // ====================== 音视频通话 ======================

    override fun onCallDetailsLoaded(success: Boolean, response: String?, callData: CallDialBean?) {
        if (success) {
            // A successful response is assumed to be non-null; the call screen opens only when the
            // fetched call status equals 0.
            val detailsBean = JsonUtils.fromJson(response!!, CallDetailsBean::class.java)
            val shouldOpenCall = detailsBean?.data?.call?.status == 0
            if (shouldOpenCall) {
                openVideoCall(callData)
            }
        }
    }

    /**
     * Stores the config in UserConfigHolder and MyApplication, broadcasts it and the AI-chat flag,
     * then starts session cleanup and the recharge check-in flow.
     */
    override fun onUserConfigLoaded(success: Boolean, response: String) {
        if (success) {
            UserConfigHolder.userConfig = JsonUtils.fromJson(response, UserConfigBean::class.java)
            MyApplication.getInstance().userConfig = UserConfigHolder.userConfig
            LiveDataBus.with("ai_chat_enable").postValue(UserConfigHolder.userConfig.data?.canAiChat ?: false)
            LiveDataBus.with("user_config").postValue(UserConfigHolder.userConfig)
            if (UserConfigHolder.userConfig.data != null) {
                if (UserConfigHolder.userConfig.data!!.imSessionExpiresIn > 0L) {
                    // The expiry value is multiplied by 1000 to get milliseconds (86400 gives
                    // 86,400,000 ms), and the cleanup runs on its own thread because the NIM
                    // contact query blocks.
                    val expiresInMillis = UserConfigHolder.userConfig.data!!.imSessionExpiresIn * 1000
                    Thread { clearExpiredConversations(expiresInMillis) }.start()
                }
            }
            if (UserConfigHolder.userConfig.data?.canPayCheckIn == true) {
                // Users already prompted get the sign-in prompt through rechargeSignInRunnable
                // after 180000 ms (3 minutes); others load the check-in config now, unless they
                // have already checked in.
                if (SPUtils.getInstance(SpConfig.spName()).getBoolean("recharge_check_in_prompt", false)) {
                    binding.root.postDelayed(rechargeSignInRunnable, 180000L)
                } else {
                    if (SPUtils.getInstance(SpConfig.spName()).getBoolean("recharge_check_in", false)) {
                        return
                    }
                    rechargeSignInVM.loadData()
                }
            }
        } else {
            // 请求失败，10 秒后重试
            binding.root.postDelayed({ delayedLoadUserData(this) }, 10000L)
        }
    }

    private fun openVideoCall(callData: CallDialBean?) {
        // Any existing VideoCallActivity is finished first, so only one call screen exists at a
        // time.
        if (ActivityStack.hasActivity(VideoCallActivity::class.java)) {
            ActivityStack.finishActivity(ActivityStack.getActivity(VideoCallActivity::class.java))
        }
        // 停止正在播放的视频
        val jzvd = Jzvd.CURRENT_JZVD
        // The shared Jzvd player is released when its state equals 5, before the call screen
        // opens.
        if (jzvd != null && jzvd.state == 5) {
            Jzvd.releaseAllVideos()
        }
        if (callData != null) {
            VideoCallActivity.startForCall(activity, callData)
        }
    }

    private fun showPendingCallDialog() {
        if (pendingCallData == null) return
        // The stored JSONObject must hold the dial JSON as a string under "body"; the call only
        // opens after fetchCallDetails reports back through onCallDetailsLoaded.
        val dial = JsonUtils.fromJson(pendingCallData!!.getString("body"), CallDialBean::class.java)
        presenter.fetchCallDetails(dial)
        pendingCallData = null
    }

    // ====================== 倒计时 ======================

    private fun animateOutFloatingView() {
        // Starts the 3 s banner timer. When it completes, it either shows the next banner at once
        // or removes the newest banner and waits for that view's animation to end before showing
        // the next one.
        Observable.timer(3, TimeUnit.SECONDS)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : GiftObserver<Long>() {
                // Storing the subscription here is what makes addFloatingView queue new banners
                // while this timer runs.
                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                }

                override fun onComplete() {
                    // Without overlay permission the banner went through ViewToast rather than
                    // giftContainer, so there is no view to remove and the queue moves on right
                    // away.
                    if (!PermissionManager.isGranted(context, "android.permission.SYSTEM_ALERT_WINDOW") || (giftContainer != null && giftContainer!!.childCount == 0)) {
                        // 无悬浮窗权限或容器为空时直接展示下一个
                        showNextFloatingView()
                        return
                    }
                    val childView = if (giftContainer != null) giftContainer!!.getChildAt(giftContainer!!.childCount - 1) else null
                    childView?.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.p))
                    giftContainer?.removeView(childView)
                    childView?.animation?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            showNextFloatingView()
                        }
                    })
                }
            })
    }

    /**
     * Hides the view and then removes it from its parent, which must be a ViewGroup.
     */
    private fun removeFloatingView(view: View) {
        view.visibility = View.GONE
        val parent = view.parent as ViewGroup
        parent.removeView(view)
    }

    /**
     * Clearing the field matters as well as disposing it, since addFloatingView treats a null
     * timerDisposable as no banner on screen.
     */
    private fun disposeTimer() {
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }
    }

    // ====================== 底部 Tab 切换 ======================

    private fun switchTab(targetIndex: Int, currentIndex: Int) {
        // Resets the icon of the tab being left and then sets the target's icon. At startup -1
        // matches no branch, so only tab 0 is set.
        updateTabIcons(currentIndex)
        // 更新底部导航图标
        when (targetIndex) {
            0 -> binding.ivNavHome.setImageResource(R.mipmap.ef)
            1 -> binding.ivNavDynamic.setImageResource(R.mipmap.ed)
            2 -> binding.ivNavMessage.setImageResource(R.mipmap.eh)
            3 -> binding.ivNavMy.setImageResource(R.mipmap.ej)
        }
        // Pages switch without smooth scrolling, matching the disabled swipe input.
        binding.viewPage.setCurrentItem(targetIndex, false)
    }

    /**
     * Uses the second set of mipmap resources for the index passed in; switchTab passes the tab
     * being left.
     */
    private fun updateTabIcons(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> binding.ivNavHome.setImageResource(R.mipmap.ee)
            1 -> binding.ivNavDynamic.setImageResource(R.mipmap.ec)
            2 -> binding.ivNavMessage.setImageResource(R.mipmap.eg)
            3 -> binding.ivNavMy.setImageResource(R.mipmap.ei)
        }
    }

    /**
     * 接收事件消息处理
     */
    override fun receiverEvent(event: Event<*>) {
        // Handles event keys pushed to this activity; each branch parses event.data as the JSON
        // string its key implies.
        when (event.key) {
            "ws/call/pickUp" -> {
                val data = JsonUtils.fromJson(event.data as String, CallPickUpBean::class.java)
                // Only pick-ups whose call has fromMatch equal to 1 open MatchActivity.
                if (data.data?.call?.fromMatch == 1) {
                    MatchActivity.start(activity, data)
                }
            }
            "ws/rating/show" -> {
                RatingDialog(this).setOnClick(View.OnClickListener { view -> showRatingShow(view) }).show()
            }
            "rating_count" -> {
                RatingDialog(this).setOnClick(View.OnClickListener { view -> showRatingCount(view) }).show()
            }
            "ws/call/dial" -> {
                // A String payload opens the call right away, while a JSONObject payload is only
                // stored in pendingCallData for showPendingCallDialog.
                if (event.data is String) {
                    openVideoCall(JsonUtils.fromJson(event.data as String, CallDialBean::class.java))
                } else if (event.data is JSONObject) {
                    pendingCallData = event.data as JSONObject
                }
            }
            "ws/broadcast/gift/send" -> {
                // Builds a gift broadcast banner from the event and sends it through the banner
                // queue; a number of 3 shows as "×3".
                val giftData = JsonUtils.fromJson(event.data as String, FloatingScreenGiftBean::class.java)

                val floatGiftBinding = FloatGiftBinding.inflate(layoutInflater)
                ImageLoader.load(BaseApplication.getContext(), floatGiftBinding.civFromUser, giftData.data?.fromUser?.avatar)
                floatGiftBinding.tvFromUser.text = giftData.data?.fromUser?.nickname
                floatGiftBinding.tvToUser.text = StringUtils.format(ResourceUtils.getString(context, R.string.a_b), giftData.data?.toUser?.nickname)
                ImageLoader.load(BaseApplication.getContext(), floatGiftBinding.civToUser, giftData.data?.toUser?.avatar)
                ImageLoader.load(BaseApplication.getContext(), floatGiftBinding.ivGift, giftData.data?.gift?.icon)
                floatGiftBinding.tvGiftCount.text = StringUtils.format("×%s", giftData.data?.number)

                addFloatingView(floatGiftBinding.root)
            }
            "ws/freeCall/dial" -> {
                // Free-call dials are dropped during a real call, when free calls are disabled, or
                // while a WebActivity is on top.
                if (CallState.isInCall || !MyApplication.freeCallEnabled || ActivityStack.currentActivity() is WebActivity) return
                val jzvd = Jzvd.CURRENT_JZVD
                if (jzvd != null && jzvd.state == 5) {
                    Jzvd.releaseAllVideos()
                }
                val callData = JsonUtils.fromJson(event.data as String, CallDialBean::class.java)
                FakeVideoActivity.start(this, callData)
            }
            "ws/call/dial/background" -> {
                showPendingCallDialog()
            }
        }
    }

    private fun showGiftView(view: View) {
        // Any banner still in the container is removed before the new one is added, so the
        // container holds at most one banner at a time.
        if ((giftContainer?.childCount ?: 0) > 0) {
            val firstChild = if (giftContainer != null) giftContainer!!.getChildAt(0) else null
            val animation = AnimationUtils.loadAnimation(activity, R.anim.p)
            firstChild?.setAnimation(animation)
            giftContainer?.removeView(firstChild)
        }
        // The previous banner's timer is cancelled so its completion cannot remove the banner
        // being added now.
        disposeTimer()
        if (PermissionManager.isGranted(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            // The "gift_window" float window is built once with giftContainer as its content and
            // reused until showNextFloatingView destroys it.
            if (FloatWindowManager.getView("gift_window") == null) {
                giftContainer = LinearLayout(context)
                giftContainer!!.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(context, 50f))
                )
                FloatWindowManager.builder(applicationContext)
                    .setDesktopShow(true)
                    .add(giftContainer!!)
                    .setAllowed(false, VideoCallActivity::class.java)
                    .setDuration(1)
                    .setX(ResourceUtils.getScreenWidth(context))
                    .setY(ResourceUtils.getStatusBarHeight(context) + ResourceUtils.dp2px(context, 50f))
                    .setWidth(ResourceUtils.dp2px(context, 50f))
                    .setTag("gift_window")
                    .build()
            }
            // A window hidden during an earlier pass is shown again before the new banner is
            // added.
            if (!FloatWindowManager.getView("gift_window").isShowing) {
                FloatWindowManager.getView("gift_window").show()
            }
            view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.o))
            giftContainer?.addView(view)
        } else {
            ViewToast.show(context, view)
        }
        // Every banner shown starts a new 3 s timer, and the queue advances when that timer
        // completes.
        animateOutFloatingView()
    }

    /**
     * 清理超过配置时间的旧会话消息,通过网易云NIMClient删除会话
     *
     * @param expiresInMillis 过期时间（毫秒）
     */
    private fun clearExpiredConversations(expiresInMillis: Long) {
        // Contacts whose last activity is at least expiresInMillis old are deleted locally and
        // remotely and their history cleared. With a one-day expiry, a contact last active two
        // days ago is removed and one active an hour ago is kept.
        val currentTime = System.currentTimeMillis()
        val recentContacts = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock()
        var hasChange = false
        for (contact in recentContacts) {
            val contactTime = contact.time
            if (currentTime - contactTime >= expiresInMillis) {
                val msgService = NIMClient.getService(MsgService::class.java)
                msgService.deleteRecentContact(contact.contactId, contact.sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, true)
                msgService.clearChattingHistory(contact.contactId, contact.sessionType)
                hasChange = true
            }
        }
        // 清理会话后通知刷新会话列表
        if (hasChange) {
            // A single refresh is posted after the loop, and only if something was deleted; its
            // observer then recounts conversation unread messages.
            LiveDataBus.with("refresh_conversation").postValue(true)
        }
    }
}

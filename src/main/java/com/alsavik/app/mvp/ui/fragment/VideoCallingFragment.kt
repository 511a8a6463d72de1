/*
 * Runs the screen of an active video call: it joins the call's media room, publishes the local
 * camera, plays the other party's stream, counts call time, and shows gifts and short text
 * messages. readArguments stores the CallPickUpBean, and initData fills in names and price and
 * then logs into the room with eventHandler. From then on, the room callbacks drive publishing,
 * the duration timer, remote playback and the "conversation_type"/"end" events posted on EventBus.
 * Button clicks toggle the mic, the camera and the layout of the two video views, and send
 * messages or open dialogs. Presenter results come back through showGiftDialog, onWalletLoaded and
 * onGiftSent, while incoming gifts are queued in giftList and shown one banner at a time. Both
 * readArguments and bindCallInfo need mViewBinding inflated first, and everything that reads
 * callPickUpBean needs readArguments to have run.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiPaths
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import image.AvatarLoader
import base.BaseMvpFragment
import app.notify.RxSchedulers
import app.alsavik.binding.GiftItemBinding
import app.alsavik.binding.VideoCallBinding3 as VideoCallingBinding3
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallBaseBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.ZegoCustomCommandBean
import com.alsavik.app.mvp.presenter.VideoCallingPresenter
import com.alsavik.app.mvp.ui.adapter.ZegoCustomCommandAdapter
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import com.alsavik.app.mvp.view.dialog.GiftDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import com.alsavik.app.zego.ZegoEngineUtils
import com.alsavik.app.zego.ZegoRoomCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import contract.VideoCallingView
import event.EventBus
import helper.SvgaAnimHelper
import app.notify.TimeFormatter
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import utils.GiftObserver
import utils.JsonUtils
import utils.KeyboardUtils
import utils.Logger
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * Presenter-backed fragment that also receives the VideoCallingView result callbacks and routes
 * every button click through onClick.
 */
class VideoCallingFragment :
    BaseMvpFragment<VideoCallingPresenter>(),
    View.OnClickListener,
    VideoCallingView {

    /**
     * Set in readArguments, and reading it earlier throws. Every room callback compares its room
     * id with data.call.roomId, so events for any other room are ignored.
     */
    private lateinit var callPickUpBean: CallPickUpBean
    /**
     * Inflated in createContentView, and everything below that touches a view goes through it.
     */
    internal lateinit var mViewBinding: VideoCallingBinding3
    /**
     * Built on the first successful gift-list load and reused afterwards, so the gift list is
     * requested only while this is null.
     */
    private var giftDialog: GiftDialog? = null
    private var endCallDialog: CallConfirmDialog? = null
    private var waitDialog: CallConfirmDialog? = null
    /**
     * Last state reported by onRoomStateUpdate for this call's room.
     */
    private var roomState: ZegoRoomState? = null
    private var micMuted = false
    private var cameraOff = false
    private var useFrontCamera = true
    /**
     * When false, the remote video goes in fullVideo and the local preview in tvPlayView. When
     * true, the two swap places.
     */
    private var videoSwapped = false
    /**
     * Visibility that tvPlayView gets back when picture-in-picture ends. While in that mode, the
     * remote-camera callback writes here instead of touching the hidden view.
     */
    private var playViewVisibility = View.VISIBLE
    /**
     * Id of the other party's stream, known only after onRoomStreamUpdate matches it. Swapping the
     * views is ignored until then.
     */
    private var streamId: String? = null
    /**
     * Remembered by startPreview and used by onRoomStreamUpdate for playback. While it is null,
     * playStream does nothing.
     */
    private var zegoEngine: ZegoExpressEngine? = null
    private var timerDisposable: Disposable? = null
    /**
     * Call length in seconds, seeded from call.duration and increased by one on each timer tick.
     */
    private var callDuration: Long = 0
    private val viewMode = ZegoViewMode.ASPECT_FILL
    private var inPictureInPicture = false
    private var giftPlayer: SvgaAnimHelper? = null
    /**
     * Gifts waiting for their banner, in arrival order. The head is taken by showNextGift.
     */
    private val giftList: MutableList<CallGiftBean> = mutableListOf()
    /**
     * Subscription of the banner's display timer. While it is set and not disposed, a banner is on
     * screen and new gifts are queued.
     */
    private var giftQueueDisposable: Disposable? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Message list adapter, created on first use and attached lazily by addCommandMessage.
     */
    private val zegoCustomCommandAdapter: ZegoCustomCommandAdapter by lazy {
        ZegoCustomCommandAdapter(null)
    }

    override fun createPresenter(): VideoCallingPresenter {
        return VideoCallingPresenter(this)
    }

    /**
     * The map holds raw JSON responses keyed by API path. If either the gift list or the wallet
     * response is empty, the method returns without a dialog or a toast, so the next gift click
     * asks the presenter again.
     */
    override fun showGiftDialog(isSuccess: Boolean, map: MutableMap<String, String>) {
        if (isSuccess) {
            val giftListString = map[ApiPaths.giftListUrl]
            val giftBackpackString = map[ApiPaths.giftBackpackUrl]
            val myWalletString = map[ApiPaths.walletUrl]
            if (StringUtils.isEmpty(giftListString)) {
                return
            }
            if (StringUtils.isEmpty(myWalletString)) {
                return
            }
            val giftListBean = JsonUtils.fromJson(giftListString, GiftListBean::class.java)
            val myWalletBean = JsonUtils.fromJson(myWalletString, MyWalletBean::class.java)
            giftDialog = GiftDialog(
                context as FragmentActivity,
                giftListBean,
                null,
                myWalletBean.data?.wallet?.gold.toString()
            )
            // A posAll of -1 means nothing is selected, so a toast is shown. Otherwise the gift is
            // sent for this call's id, which falls back to 0 when the call is null.
            giftDialog!!.setOnSendGiftListener { gold, posAll, giftId ->
                if (posAll != -1) {
                    presenter.sendGift(activity, posAll, gold, callPickUpBean.data?.call?.id ?: 0, giftId)
                } else {
                    ToastUtils2.showToast(context, R.string.a_5)
                }
            }
            giftDialog!!.show()
        } else {
            ToastUtils2.showToast(context, R.string.a62)
        }
    }

    override fun createContentView(): View? {
        // Must run before readArguments and initView, which both dereference the binding.
        mViewBinding = VideoCallingBinding3.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View?) {
        giftPlayer = SvgaAnimHelper(context, mViewBinding.svgaGift)
        giftPlayer!!.setLooping(false)
        mViewBinding.btnStop.setOnClickListener(this)
        mViewBinding.btnGift.setOnClickListener(this)
        mViewBinding.tvPlayView.setOnClickListener(this)
        mViewBinding.btnChat.setOnClickListener(this)
        mViewBinding.btnCoin.setOnClickListener(this)
        mViewBinding.btnMic.setOnClickListener(this)
        mViewBinding.btnCamera.setOnClickListener(this)
        mViewBinding.btnCameraSwitch.setOnClickListener(this)
        mViewBinding.iBtnVideoCallMsgSend.setOnClickListener(this)
        mViewBinding.iBtnVideoCallAutoTran.setOnClickListener(this)
        // Keeps the send button enabled only while the editor holds text.
        mViewBinding.editVideoCallMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.iBtnVideoCallMsgSend.isEnabled = StringUtils.isNotEmpty(s?.toString())
            }
        })
        KeyboardUtils.bindEditText(mViewBinding.editVideoCallMsg)
        // With empty text it returns false, so the editor handles the action itself. Otherwise the
        // text is sent, the field is cleared and true consumes the action.
        mViewBinding.editVideoCallMsg.setOnEditorActionListener { v, actionId, event ->
            if (StringUtils.isEmpty(v?.text.toString())) {
                return@setOnEditorActionListener false
            }
            sendCommand(v?.text.toString())
            mViewBinding.editVideoCallMsg.setText("")
            true
        }
        // Clipping has to be on, or the rounded outline below changes only the shadow and not the
        // drawn video.
        mViewBinding.tvPlayView.setClipToOutline(true)
        // Rounded corners for the small video window
        mViewBinding.tvPlayView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(8.0f).toFloat())
            }
        }
        setupStatusBar()
    }

    /**
     * Posted 15 s after readArguments. It hides the tip and then starts the repeating cycle.
     */
    private val showTipRunnable = Runnable {
        mViewBinding.tvTip.visibility = View.GONE
        scheduleTipHide()
    }

    /**
     * Shows the tip again and restarts the cycle. Traced from the first post: hidden at 15 s,
     * shown at 135 s, hidden at 143 s, shown at 255 s, so the tip reappears for 8 s every 120 s.
     */
    private val hideTipRunnable = Runnable {
        mViewBinding.tvTip.visibility = View.VISIBLE
        scheduleTipHide()
    }

    private val hideTipOnlyRunnable = Runnable {
        mViewBinding.tvTip.visibility = View.GONE
    }

    /**
     * Each call posts a hide 8 s later and a show 120 s later. All three runnables are removed in
     * onDestroyView so none runs on a dead view.
     */
    fun scheduleTipHide() {
        mViewBinding.tvTip.postDelayed(hideTipOnlyRunnable, 8_000L)
        mViewBinding.tvTip.postDelayed(hideTipRunnable, 120_000L)
    }

    override fun readArguments(view: View?) {
        // The non-null cast throws when the "CallPickUpBean" argument is missing.
        callPickUpBean = arguments?.getSerializable("CallPickUpBean") as CallPickUpBean

        val longTipPrefix = getString(R.string.x9)
        val symbol = "@"
        // The leading "@" is only a placeholder character: the ImageSpan set over index 0 to 1
        // draws the icon in its place, in front of the tip text.
        val longTip = symbol + longTipPrefix
        val spannableString = SpannableString(longTip)

        val imageDrawable = requireContext().getDrawable(R.mipmap.hh)!!
        val sizePx = SizeUtils.dp2px(15.0f)
        // An ImageSpan draws its drawable using its bounds, so they are set here to 15 dp square.
        imageDrawable.bounds = Rect(0, 0, sizePx, sizePx)

        val imageSpan = ImageSpan(imageDrawable)
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBinding.tvTip.text = spannableString
        mViewBinding.tvTip.postDelayed(showTipRunnable, 15_000L)

        // Observed with this fragment as lifecycle owner, so recharge results arrive only while it
        // is active, and each result is shown through the child fragment manager.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this, Observer { it ->
                RechargeDialogHelper.show(it, childFragmentManager)
            })
    }

    /**
     * Hides the system bars. The keyboard listener hides the message input row and restores the
     * bottom buttons when the keyboard closes, and hides the bottom buttons while it is open.
     */
    fun setupStatusBar() {
        ImmersionBar.with(context as FragmentActivity)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .keyboardEnable(true)
            .setOnKeyboardListener { isPopup: Boolean, keyboardHeight: Int ->
                if (!isPopup) {
                    binding@ Unit
                    mViewBinding.llVideoCallInput.visibility = View.GONE // Hide input when the keyboard closes
                    mViewBinding.bottomGroup.visibility = View.VISIBLE
                } else {
                    mViewBinding.bottomGroup.visibility = View.GONE
                }
            }
    }

    override fun initData() {
        // Fills the labels first, then joins the room, whose callbacks start publishing and the
        // timer.
        bindCallInfo()
        initEngineAndUser()
    }

    fun onCallDataLoaded(callDataBean: CallBaseBean) {
    }

    /**
     * The target is the other party: if the current user is fromUser, toUser is shown, otherwise
     * fromUser. The price line is set only for the user who pays. With freeDuration 0 it shows
     * goldPrice followed by a suffix string, for example 60 then the a4i text. Otherwise it shows
     * one fixed string.
     */
    fun bindCallInfo() {
        val callPickUpBeanFinal = callPickUpBean
        val currentCallBean = callPickUpBeanFinal.data
        val old = currentCallBean?.fromUser?.id == MyApplication.getCurrentUser().id
        val targetUser = if (old) callPickUpBeanFinal.data.toUser else currentCallBean?.fromUser
        mViewBinding.tvNickname.text = targetUser?.nickname
        targetUser?.let { mViewBinding.ivRegion.setImageResource(it.getRegionIv(context as FragmentActivity)) }

        // Seeding from the server's duration lets the counter continue rather than restart from
        // zero.
        callDuration = currentCallBean?.call?.duration ?: 0
        mViewBinding.tvDuration.text = TimeFormatter.formatDuration(callDuration)

        val self = currentCallBean?.call?.payUserId == MyApplication.getCurrentUser().id
        if (self) {
            if (callPickUpBeanFinal.data.call.freeDuration == 0L) {
                mViewBinding.tvPrice.text = callPickUpBeanFinal.data.call.goldPrice.toString() + getString(R.string.a4i)
            } else {
                mViewBinding.tvPrice.setText(R.string.a5z)
            }
        }
    }

    /**
     * With the camera off, it hides whichever view holds the local preview (tvPlayView normally,
     * fullVideo when swapped), keeps the other one, and stops preview and camera. With the camera
     * on, both views are shown and the preview is drawn into the view that matches videoSwapped.
     */
    private fun updateVideoLayout(zegoInstance: ZegoExpressEngine) {
        if (cameraOff) {
            if (videoSwapped) {
                mViewBinding.fullVideo?.visibility = View.GONE
                mViewBinding.tvPlayView?.visibility = View.VISIBLE
            } else {
                mViewBinding.fullVideo?.visibility = View.VISIBLE
                mViewBinding.tvPlayView?.visibility = View.GONE
            }
            ZegoEffectsUtils.getEngine().stopPreview()
            ZegoEffectsUtils.getEngine().enableCamera(false)
        } else {
            mViewBinding.fullVideo?.visibility = View.VISIBLE
            mViewBinding.tvPlayView?.visibility = View.VISIBLE
            if (videoSwapped) {
                startPreview(zegoInstance, mViewBinding.fullVideo)
            } else {
                startPreview(zegoInstance, mViewBinding.tvPlayView)
            }
            ZegoEffectsUtils.getEngine().enableCamera(true)
        }
    }

    private fun startRecordTime(startDuration: Long) {
        // Disposing any running timer first keeps a reconnect from running two timers that would
        // both add to callDuration.
        disposeTimer()
        val ob = Observable.interval(startDuration, 1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Each tick adds one second and redraws the label on the main thread.
        timerDisposable = ob.subscribe {
            callDuration += 1
            mViewBinding.tvDuration.text = TimeFormatter.formatDuration(callDuration)
        }
    }

    /**
     * Registered through loginRoom in initEngineAndUser and removed in onDestroyView before
     * logging out.
     */
    private val eventHandler = object : IZegoEventHandler() {

        override fun onRoomStateUpdate(
            roomID: String?,
            state: ZegoRoomState?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            if (roomID != callPickUpBean.data?.call?.roomId) {
                return
            }
            roomState = state
            // The non-null assertion throws if the SDK ever passes a null state.
            when (state!!) {
                // The loading view stays up until CONNECTED. Re-applying the layout restarts the
                // local preview when the camera is on.
                ZegoRoomState.CONNECTING -> {
                    mViewBinding.loading.visibility = View.VISIBLE
                    updateVideoLayout(ZegoEffectsUtils.getEngine())
                }

                ZegoRoomState.CONNECTED -> {
                    // Publishes, then starts the timer from the current callDuration, so after a
                    // reconnect the count carries on. A NullPointerException is caught only so
                    // that the loading view is still hidden.
                    try {
                        val currentRoomId = callPickUpBean.data?.call?.roomId
                        if (currentRoomId != null) {
                            publishStream(ZegoEffectsUtils.getEngine(), currentRoomId)
                        }
                        startRecordTime(callDuration)
                        mViewBinding.loading.visibility = View.GONE
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        mViewBinding.loading.visibility = View.GONE

                    }
                }

                ZegoRoomState.DISCONNECTED -> {
                    // A lost room connection ends the call through the same event as the end
                    // button and the other party leaving.
                    EventBus.post(Event("conversation_type", "end"))
                }

                else -> {}
            }
        }

        override fun onIMRecvCustomCommand(
            roomID: String?,
            fromUser: ZegoUser?,
            command: String?
        ) {
            // Empty commands are dropped. Each non-empty one is shown as an incoming message.
            if (roomID != callPickUpBean.data?.call?.roomId) {
                return
            }
            if (StringUtils.isNotEmpty(command)) {
                val bean = ZegoCustomCommandBean(command ?: "",null, MsgDirectionEnum.In)
                addCommandMessage(bean)
            }
        }

        override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
            // Only deletions in this call's room matter. Room user ids are the literal prefix
            // "eve" plus the numeric user id, so a target of 42 matches "eve42", and a match ends
            // the call. With no call data the target becomes 0.
            if (updateType == ZegoUpdateType.DELETE && userList != null) {
                if (roomID == callPickUpBean.data?.call?.roomId) {
                    val callBean = callPickUpBean.data?.call
                    val old: Boolean = callBean != null && callBean.fromUserId == MyApplication.getCurrentUser().id
                    val targetUserId = if (old) callBean?.toUserId ?: 0L else callBean?.fromUserId ?: 0L
                    for (user in userList) {
                        val userId = user.userID
                        if (userId == "eve$targetUserId") {
                            EventBus.post(Event("conversation_type", "end"))
                        }
                    }
                }
            }
        }

        override fun onRoomStreamUpdate(
            roomID: String?,
            updateType: ZegoUpdateType?,
            streamList: ArrayList<ZegoStream>?,
            extendedData: JSONObject?
        ) {
            if (roomID != callPickUpBean.data?.call?.roomId) {
                return
            }
            // For each added stream owned by the other party (matched the same way as in
            // onRoomUserUpdate), it stores the stream id and plays it into fullVideo with
            // zegoEngine.
            if (updateType == ZegoUpdateType.ADD && streamList != null && streamList.size > 0) {
                for (stream in streamList) {
                    Logger.d("onRoomStreamUpdate", "streamID" + stream.streamID + " userID=" + stream.user.userID)
                    val callBean = callPickUpBean.data?.call
                    val old: Boolean = callBean != null && callBean.fromUserId == MyApplication.getCurrentUser().id
                    val targetUserId = if (old) callBean?.toUserId ?: 0L else callBean?.fromUserId ?: 0L
                    if (stream.user.userID == "eve$targetUserId") {
                        streamId = stream.streamID
                        playStream(streamId, zegoEngine, mViewBinding.fullVideo)
                    }
                }
            }
        }

        // The remote video lives in tvPlayView when swapped and in fullVideo otherwise. Any state
        // other than OPEN hides it. In picture-in-picture, tvPlayView is kept hidden, so only
        // playViewVisibility is updated, and it is applied when that mode ends.
        override fun onRemoteCameraStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
            if (state == ZegoRemoteDeviceState.OPEN) {
                if (videoSwapped) {
                    if (isInPictureInPicture()) {
                        playViewVisibility = View.VISIBLE
                    } else {
                        mViewBinding.tvPlayView.visibility = View.VISIBLE
                    }
                } else {
                    mViewBinding.fullVideo.visibility = View.VISIBLE
                }
            } else {
                if (videoSwapped) {
                    if (isInPictureInPicture()) {
                        playViewVisibility = View.GONE
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                    }
                } else {
                    mViewBinding.fullVideo.visibility = View.GONE
                }
            }
        }

    }

    /**
     * The first message attaches the layout manager and adapter and seeds the data. After that at
     * most five messages are kept: with five shown, the oldest is removed before the new one is
     * added, so 5 becomes 4 and then 5 again.
     */
    private fun addCommandMessage(commandBean: ZegoCustomCommandBean) {
        if (mViewBinding.msgRecyclerView.layoutManager == null) {
            mViewBinding.msgRecyclerView.layoutManager = LinearLayoutManager(context)
        }
        if (mViewBinding.msgRecyclerView.adapter == null) {
            mViewBinding.msgRecyclerView.adapter = zegoCustomCommandAdapter
            val datas: MutableList<ZegoCustomCommandBean> = ArrayList()
            datas.add(commandBean)
            zegoCustomCommandAdapter.setNewData(datas)
        } else {
            if (zegoCustomCommandAdapter.data.size >= 5) {
                zegoCustomCommandAdapter.remove(0)
            }
            zegoCustomCommandAdapter.addData(commandBean)
        }
    }
    override fun onClick(p0: View) {
        when (p0.id) {
            // The dialog is created once and reused. Confirming posts the same end event as a room
            // disconnect.
            R.id.btn_stop -> {
                if (endCallDialog == null) {
                    endCallDialog = CallConfirmDialog(requireContext(), 1)
                }
                endCallDialog?.setOnConfirmListener {
                    EventBus.post(Event("conversation_type", "end"))
                }
                endCallDialog?.show()
            }
            R.id.mu -> {
                // Sends the editor text only when it is non-empty. The field is cleared only if
                // the send succeeds.
                val text = mViewBinding.editVideoCallMsg.getText().toString()
                if (StringUtils.isNotEmpty(text)) {
                    sendCommand(text)
                }
            }
            R.id.mt -> {
                // Flips the selected state and passes the adapter its inverse, so a selected
                // button turns automatic translation off. The toast tells which state was entered.
                mViewBinding.iBtnVideoCallAutoTran.isSelected = !mViewBinding.iBtnVideoCallAutoTran.isSelected
                zegoCustomCommandAdapter.setAutoTranslate(!mViewBinding.iBtnVideoCallAutoTran.isSelected)
                if (!mViewBinding.iBtnVideoCallAutoTran.isSelected) {
                    ToastUtils2.showToast(context, R.string.a4n)
                } else {
                    ToastUtils2.showToast(context, R.string.a4m)
                }
            }
            R.id.btn_chat -> {
                // Shows the input row. The keyboard listener in setupStatusBar hides it again when
                // the keyboard closes.
                mViewBinding.llVideoCallInput.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(getActivity(), mViewBinding.editVideoCallMsg)
            }
            R.id.btn_coin -> {
                val callBean = callPickUpBean.data?.call
                // The recharge dialog gets the other party's id in its query string, chosen the
                // same way as in bindCallInfo.
                val old = callBean != null && callBean.fromUserId == MyApplication.getCurrentUser().id
                val toUserId = if (old) callBean?.toUserId else callBean?.fromUserId
                IntentLauncher.openRechargeDialog(requireContext(), "from=videoCall&toUserId=$toUserId&position=recharge")
            }
            R.id.btn_gift -> {
                // The first click asks the presenter for data, and the dialog appears later from
                // showGiftDialog. Later clicks reuse the built dialog.
                if (giftDialog == null) {
                    presenter.loadGiftList()
                } else {
                    giftDialog!!.show()
                }
            }
            R.id.btn_mic -> {
                // The icon is chosen from the state before the flip, so unmuting shows hg and
                // muting shows hf, the same mapping that initEngineAndUser uses.
                if (micMuted) {
                    mViewBinding.ivMic.setBackgroundResource(R.mipmap.hg)
                } else {
                    mViewBinding.ivMic.setBackgroundResource(R.mipmap.hf)
                }
                micMuted = !micMuted
                ZegoEffectsUtils.getEngine().muteMicrophone(micMuted)
            }
            R.id.btn_camera -> {
                // Same pattern: the icon follows the old state, then the flag flips and
                // updateVideoLayout applies it.
                if (cameraOff) {
                    mViewBinding.ivCamera.setImageResource(R.mipmap.hb)
                } else {
                    mViewBinding.ivCamera.setImageResource(R.mipmap.ha)
                }
                cameraOff = !cameraOff
                updateVideoLayout(ZegoEffectsUtils.getEngine())
            }
            R.id.f1 -> {
                // Flips between the front and back camera on each click.
                useFrontCamera = !useFrontCamera
                ZegoEffectsUtils.getEngine().useFrontCamera(useFrontCamera)
            }
            R.id.a7h -> {
                // Without a known remote stream there is nothing to move, so the click is ignored.
                if (StringUtils.isEmpty(streamId)) {
                    return
                }
                videoSwapped = !videoSwapped
                // Swapping on moves the remote video into tvPlayView, but only while fullVideo is
                // visible (the remote camera is on), and draws the local preview full size.
                // Swapping back puts the preview in tvPlayView unless the camera is off, and
                // replays the remote video in fullVideo.
                if (videoSwapped) {
                    if (mViewBinding.fullVideo.visibility == View.VISIBLE) {
                        mViewBinding.tvPlayView.visibility = View.VISIBLE
                        playStream(streamId, ZegoEffectsUtils.getEngine(), mViewBinding.tvPlayView)
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                    }
                    startPreview(ZegoEffectsUtils.getEngine(), mViewBinding.fullVideo)
                } else {
                    if (!this.cameraOff) {
                        startPreview(ZegoEffectsUtils.getEngine(), mViewBinding.tvPlayView)
                    } else {
                        mViewBinding.tvPlayView.visibility = View.GONE
                        mViewBinding.fullVideo.visibility = View.VISIBLE
                    }
                    playStream(streamId, ZegoEffectsUtils.getEngine(), mViewBinding.fullVideo)
                }
            }

            else -> {}
        }
    }

    fun isInPictureInPicture(): Boolean {
        return inPictureInPicture
    }

    /**
     * Sent to this call's room. Only a result code of 0 adds the outgoing message, clears the
     * field and closes the keyboard. Any other code shows a toast and adds nothing.
     */
    private fun sendCommand(msg: String) {
        ZegoEffectsUtils.getEngine().sendCustomCommand(
            callPickUpBean.data?.call?.roomId, msg, null
        ) { code ->
            if (code == 0) {
                addCommandMessage(ZegoCustomCommandBean(msg, null, MsgDirectionEnum.Out))
                mViewBinding.editVideoCallMsg.setText("")
                KeyboardUtils.hideKeyboard(getActivity())
            } else {
                ToastUtils2.showToast(context, R.string.a5r)
            }
        }
    }

    /**
     * Also stores the engine for later remote playback. The camera is enabled only when cameraOff
     * is false, so a preview drawn while the camera is off stays blank.
     */
    fun startPreview(zegoInstance: ZegoExpressEngine, textureView: TextureView?) {
        zegoEngine = zegoInstance
        textureView?.visibility = View.VISIBLE
        val canvas = ZegoCanvas(textureView)
        canvas.viewMode = viewMode
        canvas.backgroundColor = Color.parseColor("#80FF9BAC")
        zegoInstance.startPreview(canvas)
        zegoInstance.enableCamera(!this.cameraOff)
    }

    fun initEngineAndUser() {
        val zegoInstance = ZegoEffectsUtils.getEngine();
        try {
            // A NullPointerException from login is rethrown with the call bean as JSON plus the
            // stack trace, so the failure carries the call data.
            ZegoEngineUtils.loginRoom(context, zegoInstance, callPickUpBean.data?.call?.roomId, callPickUpBean.data?.token,true,eventHandler)
        } catch (e: NullPointerException) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            throw RuntimeException(JsonUtils.toJson(callPickUpBean) + " " + sw)
        }
        var freeDuration = callPickUpBean.data?.call?.freeDuration ?: 0L
        // A free period shows a countdown that ticks freeDuration times. With freeDuration 3,
        // ticks 0, 1 and 2 show 2, 1 and 0, then completion hides the label. The presenter owns
        // the subscription.
        if (freeDuration > 0) {
            mViewBinding.tvVideoCallClarityTips.visibility = View.VISIBLE
            mViewBinding.tvVideoCallClarityTips.text = StringUtils.format(ResourceUtils.getString(context, R.string.aad), TimeFormatter.formatDuration(freeDuration))
            presenter.addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(freeDuration).compose(RxSchedulers.ioToMain())
                    .doOnSubscribe { disposable -> }
                    .subscribe({ second ->
                        mViewBinding.tvVideoCallClarityTips.text =
                            StringUtils.format(ResourceUtils.getString(context, R.string.aad), TimeFormatter.formatDuration(freeDuration - second - 1))
                    }, { t ->
                        t.printStackTrace()
                    }, { mViewBinding.tvVideoCallClarityTips.visibility = View.GONE }))
        }
        // The icon starts from the engine's actual mute state rather than from the field's
        // default.
        micMuted = zegoInstance.isMicrophoneMuted()
        if (micMuted) {
            mViewBinding.ivMic.setBackgroundResource(R.mipmap.hf)
        } else {
            mViewBinding.ivMic.setBackgroundResource(R.mipmap.hg)
        }
    }

    fun publishStream(engine: ZegoExpressEngine, roomId: String) {
        // The stream id is the room id, "_" and the current user's id, so room "r1" and user 7
        // give "r1_7". The saved mute state is re-applied after publishing starts.
        engine.startPublishingStream(roomId + "_" + MyApplication.getCurrentUser().id)
        engine.muteMicrophone(micMuted)
    }

    /**
     * Uses the same view mode and background as the preview and plays over RTC only. With a null
     * engine nothing is played.
     */
    fun playStream(streamId: String?, zegoInstance: ZegoExpressEngine?, rtcTextureView: TextureView){
        val canvas = ZegoCanvas(rtcTextureView)
        canvas.viewMode = viewMode
        canvas.backgroundColor = Color.parseColor("#80FF9BAC")
        val config = ZegoPlayerConfig()
        config.resourceMode = ZegoStreamResourceMode.ONLY_RTC
        zegoInstance?.startPlayingStream(streamId, canvas, config)
    }

    /**
     * Safe to call repeatedly: the field is cleared after disposing, so later calls do nothing.
     */
    fun disposeTimer() {
        if(timerDisposable != null){
            timerDisposable!!.dispose()
            timerDisposable = null
        }
    }
    fun disposeGiftQueue(){
        if(giftQueueDisposable != null){
            giftQueueDisposable!!.dispose()
            giftQueueDisposable = null
        }
    }

    override fun onDestroy() {
        // Stops the duration and banner timers so no tick touches the views after destruction.
        disposeTimer()
        disposeGiftQueue()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending tip posts, closes every open dialog or popup, and detaches the room
        // handler before leaving the room.
        mViewBinding.tvTip.removeCallbacks(showTipRunnable)
        mViewBinding.tvTip.removeCallbacks(hideTipRunnable)
        mViewBinding.tvTip.removeCallbacks(hideTipOnlyRunnable)
        endCallDialog?.dismiss()
        giftDialog?.dismiss()
        waitDialog?.dismiss()
        popupWindow?.dismiss()
        KeyboardUtils.hideKeyboard(getActivity())
        ZegoRoomCallback.removeEventHandler(eventHandler)
        ZegoEffectsUtils.getEngine().logoutRoom()
    }

    override fun onWalletLoaded(response: String) {
        // Arrives after the loadWallet call in onResume and refreshes the gold shown in the gift
        // dialog when one exists.
        val myWalletBean = JsonUtils.fromJson(response, MyWalletBean::class.java)
        if (giftDialog != null) {
            giftDialog!!.updateGold(myWalletBean.data?.wallet?.gold ?: 0)
        }
    }

    /**
     * Only the gift dialog's listener sends gifts, so the dialog exists when this result arrives.
     */
    override fun onGiftSent(response: String) {
        val giftSendBackBean = JsonUtils.fromJson(response, GiftSendBackBean::class.java)
        giftDialog!!.updateGold(giftSendBackBean.data?.gold ?: 0)
        ToastUtils2.showToast(context, R.string.a_a)
    }

    fun onGiftReceived(callGiftBean: CallGiftBean) {
        // Only the paying user's dialog gets the new wallet balance.
        val isSelf = (callGiftBean.data?.call?.payUserId ?: 0L) == MyApplication.getCurrentUser().id
        if (isSelf && giftDialog != null) {
            giftDialog!!.updateGold(callGiftBean.data?.payUserWallet?.gold ?: 0)
        }
        // SVGA player gift animation
        if (callGiftBean.data?.gift?.animateType != 0) {
            if (giftPlayer != null) {
                giftPlayer!!.play(callGiftBean.data?.gift?.animateResource)
            }
        }

        // A gift waits in the queue while others are queued or a banner timer is still running.
        // Otherwise it is shown at once.
        if (giftList.size != 0 || (giftQueueDisposable != null && !giftQueueDisposable!!.isDisposed)) {
            giftList.add(callGiftBean)
        } else {
            showGift(callGiftBean)
        }
    }

    /**
     * Shows the head of the queue, then removes it, so the queue shrinks by one each time a banner
     * finishes.
     */
    private fun showNextGift() {
        if (giftList.size != 0) {
            val gift = giftList[0]
            showGift(gift)
            giftList.remove(gift)
        }
    }

    fun showGift(giftBean: CallGiftBean) {
        showGiftAnimation(giftBean)
    }

    /**
     * Replaces any current banner, cancels the previous display timer and inflates a new item with
     * an enter animation. The timer ticks three times one second apart, and onSubscribe stores it
     * so onGiftReceived sees a banner as active.
     */
    fun showGiftAnimation(giftBean: CallGiftBean) {
        if (mViewBinding.vfConversationGift.childCount != 0) {
            val removeView = mViewBinding.vfConversationGift.getChildAt(0)
            removeView.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
            mViewBinding.vfConversationGift.removeView(removeView)
        }
        disposeGiftQueue()
        val binding2 = GiftItemBinding.inflate(layoutInflater)
        AvatarLoader.load(context, binding2.civGiftAvatar, giftBean.data?.fromUser?.avatar)
        binding2.tvGiftNickName.text = giftBean.data?.fromUser?.nickname
        binding2.tvGiftName.text = StringUtils.format(ResourceUtils.getString(context, R.string.a4g), giftBean.data?.gift?.name)
        AvatarLoader.load(context, binding2.ivGift, giftBean.data?.gift?.icon)
        binding2.tvGiftCount.text =
            StringUtils.format("×%d", giftBean.data?.number)
        val animation = AnimationUtils.loadAnimation(activity, R.anim.o)
        binding2.root.animation = animation
        mViewBinding.vfConversationGift.addView(binding2.root)
        Observable.interval(1, TimeUnit.SECONDS)
                .take(3)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : GiftObserver<Long>() {
                    override fun onSubscribe(d: Disposable) {
                        giftQueueDisposable = d
                    }

                    // When the three ticks end, the banner is removed with an exit animation, and
                    // the end of that animation starts the next queued gift.
                    override fun onComplete() {
                        if (mViewBinding.vfConversationGift.childCount != 0) {
                             val removeView = mViewBinding.vfConversationGift.getChildAt(mViewBinding.vfConversationGift.childCount - 1)
                             removeView.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
                             mViewBinding.vfConversationGift.removeView(removeView)
                             // Show the next queued gift once the old one has left
                             removeView.animation.setAnimationListener(object : Animation.AnimationListener {
                                 override fun onAnimationStart(animation: Animation?) {}

                                 override fun onAnimationEnd(animation: Animation?) {
                                     showNextGift()
                                 }

                                 override fun onAnimationRepeat(animation: Animation?) {}
                             })
                        }
                    }
                })
    }

    /**
     * Hides or shows the gift button, the banner area and the animation view together.
     */
    fun setGiftViewsVisibility(visibility: Int) {
        mViewBinding.btnGift.visibility = visibility
        mViewBinding.vfConversationGift.visibility = visibility
        mViewBinding.svgaGift.visibility = visibility
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        inPictureInPicture = isInPictureInPictureMode
        // Picture-in-picture hides gifts and the small window. Leaving it restores the small
        // window to playViewVisibility, which may have changed meanwhile.
        if (isInPictureInPictureMode) {
            setGiftViewsVisibility(View.GONE)
            mViewBinding.tvPlayView.visibility = View.GONE
        } else {
            setGiftViewsVisibility(View.VISIBLE)
            mViewBinding.tvPlayView.visibility = playViewVisibility
        }
    }

    override fun onResume() {
        super.onResume()
        //Query wallet
        presenter.loadWallet()
    }

}

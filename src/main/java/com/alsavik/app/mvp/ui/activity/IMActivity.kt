/*
 * Runs a one-to-one chat screen: it shows the message history from the NIM SDK, sends text, image,
 * voice and gift messages, plays voice clips and shows the peer's profile, online status and
 * wallet balance. Startup loads the newest page of history, the peer's profile, album and intimacy
 * through the presenter, whose results come back through the IMView callbacks. Messages are always
 * appended to the adapter before they are sent, and the SDK observers later find them again by
 * identity to set their success or failure status. Paging uses the oldest shown message as the
 * anchor. Receipt and chatting-account registration follow onResume and onStop, while the message,
 * status and revoke observers live from initView until onDestroy.
 */
package com.alsavik.app.mvp.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import callback.SendCallback
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.im.push.ImWebsocketEventHandler
import com.alsavik.app.im.widget.RecordButton
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.IntimacyBean
import com.alsavik.app.mvp.bean.IntimacyUpdateBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PriceBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.IMPresenter
import com.alsavik.app.mvp.ui.adapter.IMAdapter
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.session.IMMessageImpl
import contract.IMView
import databinding.ActivityImBinding
import helper.DelayHelper
import app.notify.NotificationHelper
import app.notify.RewardToast
import app.notify.SessionStore
import helper.SvgaAnimHelper
import input.InputHelper
import u1.AppContext
import org.json.JSONObject
import preview.ImagePreviewHelper
import utils.ContactIdUtil
import utils.JsonUtils
import utils.Logger
import util.Prefs
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import util.ViewTouchUtils
import n5.click
import java.io.File
import java.util.HashMap

/**
 * The activity is its own presenter view, editor-action listener, voice-record listener and click
 * listener, so most widgets are wired to this instance in initListener.
 */
class IMActivity : BaseActivity<IMPresenter>(), IMView,
    TextView.OnEditorActionListener, RecordButton.OnFinishedRecordListener,
    View.OnClickListener {
    private lateinit var binding: ActivityImBinding
    /**
     * Set from the "imUsername" extra in initData; every message built here, every observer filter
     * and every numeric user id derived through ContactIdUtil depends on it.
     */
    private var sessionId = ""
    /**
     * Page size for history queries; a page shorter than this is taken as the end of the history.
     */
    private val pageSize = 50
    private val adapter = IMAdapter()
    private val sessionType = SessionTypeEnum.P2P
    /**
     * Paging always asks for messages older than the anchor from getAnchorMessage.
     */
    private val queryDirection = QueryDirectionEnum.QUERY_OLD
    private var svgaHelper: SvgaAnimHelper? = null
    /**
     * Timestamp of the last resend tap, used to drop a second tap that comes within 500 ms.
     */
    private var lastClickTime = 0L
    /**
     * Only read in this class, by the send gate in sendMessage2 and by the video-call checks;
     * while it is null, nothing is blocked.
     */
    private var priceBean: PriceBean? = null
    private var objectAnimator: ObjectAnimator? = null

    /**
     * Request code for the details screen; only results for this code are handled in
     * onActivityResult.
     */
    private val requestCode = 5001
    private val resultClear = 5002
    private val resultRefresh = 5003
    private var otherUser: OtherUserBean? = null
    private var album: AlbumBean? = null
    /**
     * Filled by onRequestResult; the intimacy websocket event updates its value only after this
     * has been loaded.
     */
    private var intimacyBean: IntimacyBean? = null

    private var inputHelper: InputHelper? = null
    /**
     * The attachment that last started playing, compared in playAudio to tell a tap on the same
     * clip from a tap on another.
     */
    private var playingAudio: AudioAttachment? = null
    private var audioPlayer: AudioPlayer? = null
    /**
     * Last progress reported by the player; used to seek when the same clip is prepared again, and
     * reset to 0 on completion or error.
     */
    private var playbackPosition = 0L

    /**
     * Builds an audio message from the finished recording and sends it as a new send; the float
     * length is truncated by toLong, so 3.8 becomes 3.
     */
    override fun onRecordFinished(audioFile: File, second: Float) {
        val message = MessageBuilder.createAudioMessage(
            sessionId,
            sessionType,
            audioFile,
            second.toLong()
        )
        sendMessage2(message, false)
        binding.vImRecordBg.visibility = View.GONE
    }

    override fun onRecordStart() {
        binding.vImRecordBg.visibility = View.VISIBLE
    }

    override fun onRecordCancel() {
        binding.vImRecordBg.visibility = View.GONE
    }

    /**
     * True between onStop and the next onResume; while it is set, incoming messages are shown but
     * no read receipt is sent.
     */
    private var isInBackground = false

    override fun createContentView(): View {
        binding = ActivityImBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * A result of 5002 from the details screen empties the message list, and 5003 reloads the
     * album without a loading indicator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == resultClear) {
                adapter.setNewData(null)
            } else if (resultCode == resultRefresh) {
                presenter.loadAlbum(ContactIdUtil.toOnlyNumber(sessionId), false)
            }
        }
    }

    /**
     * Holds the one dialog currently open, so each new dialog dismisses the previous one and
     * onDestroy can close it.
     */
    private var currentDialog: MessageDialog? = null

    /**
     * A back press first closes the bottom panel and tells InputHelper, and only leaves the screen
     * when that panel is not shown.
     */
    override fun onBackPressed() {
        if (binding.rlIMBottomLayout.isShown) {
            binding.rlIMBottomLayout.visibility = View.GONE
            inputHelper?.hideBottom()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sending paths here check isEveSession, so sessions whose id lacks the "eve" prefix cannot
     * send images or gifts from these buttons.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ff -> finish()
            R.id.ds -> {
                if (isEveSession()) {
                    // Opens the multi-image picker with up to 9 images and a compress engine of
                    // 500, and sends every picked image in order.
                    ImagePreviewHelper.selectImages(
                        this,
                        9,
                        false,
                        2
                    )
                        .setCompressEngine(
                            ImagePreviewHelper.createCompressEngine(500)
                        )
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                sendImages(result)
                            }

                            override fun onCancel() {
                            }
                        })
                }
            }

            R.id.dv -> {
                // The call branch starts only when the peer's user is loaded, using call type 1.
                otherUser?.data?.user?.let { user ->
                    VideoCallActivity.start(
                        getActivity(),
                        otherUser?.data?.user?.id ?: 0L, user,
                        1
                    )
                }
            }

            R.id.eo -> {
                if (isEveSession()) {
                    // Opens the camera for a single photo; the result may be null, in which case
                    // nothing is sent.
                    PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(
                            ImagePreviewHelper.createDefaultCompressEngine()
                        )
                        .setLanguage(2)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                result?.let { sendImages(it) }
                            }

                            override fun onCancel() {
                            }
                        })
                }
            }

            R.id.er -> { // 送礼物
                if (isEveSession()) {
                    // A selectGiftId of -1 means no gift is picked, so a toast is shown and
                    // nothing is sent.
                    if (binding.llGiftLayout.gvIM.selectGiftId == -1) {
                        ToastUtils2.showToast(context, R.string.a_5)
                        return
                    }
                    // The quantity comes from whichever radio button is checked, giving 1, 11, 33
                    // or 77, and defaults to 1 when none is.
                    var count = 1
                    when {
                        binding.llGiftLayout.rbtnGift1.isChecked -> count = 1
                        binding.llGiftLayout.rbtnGift11.isChecked -> count = 11
                        binding.llGiftLayout.rbtnGift33.isChecked -> count = 33
                        binding.llGiftLayout.rbtnGift77.isChecked -> count = 77
                    }
                    presenter.sendGift(
                        getActivity(),
                        ContactIdUtil.toOnlyNumber(sessionId),
                        binding.llGiftLayout.gvIM.selectGiftId,
                        count
                    )
                }
            }

            R.id.lp -> { // 详情
                // The details screen is only for "eve" sessions.
                if (!sessionId.startsWith("eve")) {
                    return
                }
                // With the profile loaded, the details screen opens for a result; otherwise only a
                // profile load is started, and the user has to tap again once it arrives.
                if (otherUser != null) {
                    val intent = Intent(getActivity(), ImDetailsActivity::class.java)
                    intent.putExtra(
                        "otherUserBean",
                        otherUser?.data?.user
                    )
                    startActivityForResult(
                        intent,
                        requestCode
                    )
                    return
                }
                presenter.loadOtherUser(ContactIdUtil.toOnlyNumber(sessionId), false)
            }

            R.id.mr -> { // 发送消息
                // Blank input or a non-"eve" session sends nothing, and the field is cleared
                // before the send so a second tap cannot resend the same text.
                val text = binding.editIMSend.text.toString()
                if (StringUtils.isNotEmpty(text) && isEveSession()) {
                    val message = MessageBuilder.createTextMessage(
                        sessionId,
                        sessionType,
                        text
                    )
                    binding.editIMSend.setText("")
                    sendMessage2(message, false)
                }
            }

            R.id.si -> {
                // Opens the recharge dialog with a query string naming this screen, the peer's id
                // and the gift-panel position; nothing happens before the profile is loaded.
                if (otherUser != null) {
                    IntentLauncher.openRechargeDialog(
                        this,
                        "from=im&toUserId=${otherUser!!.data!!.user!!.id}&position=giftDialog"
                    )
                }
            }
        }
    }

    /**
     * Dispatches bus events by key; the string-keyed payloads are raw JSON and the others are
     * typed beans.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.key) {
            "ws/diamond/income" -> {
                // Expects a body such as {"data":{"type":"im","amount":5.0}}; only the "im" type
                // shows the reward toast.
                val data = event.data as String
                val josnObj = JSONObject(data)
                val dataObj = josnObj.getJSONObject("data")
                val type = dataObj.getString("type")
                if (type == "im") {
                    val amount = dataObj.getDouble("amount")
                    RewardToast.showRewardToast(context, amount)
                }
            }

            "get_gift_list" -> {
                // The cached list is shown at once, then the gift list and wallet are fetched
                // again to replace it.
                loadGiftList()
                presenter.loadGifts()
                presenter.loadWallet()
            }

            "update_wallet" -> {
                val walletBean = event.data as MyWalletBean
                binding.llGiftLayout.tvYueXiaBalance.text =
                    (walletBean.data?.wallet?.gold).toString()
            }

            "get_im_wallet" -> {
                presenter.loadWallet()
            }

            "ws/im/intimacy" -> {
                val data = event.data as String
                val bean = JsonUtils.fromJson(data, IntimacyUpdateBean::class.java)
                // The event applies when the peer's numeric id is either the sender or the
                // receiver of the intimacy change.
                val toOnlyNumber = ContactIdUtil.toOnlyNumber(sessionId)
                val userId = java.lang.Long.parseLong(toOnlyNumber)
                if (bean.data?.fromUserId == userId
                    || bean.data?.toUserId == userId
                ) {
                    val oldIntimacyBean = intimacyBean
                    if (oldIntimacyBean != null) {
                        val old = oldIntimacyBean.data?.intimacy ?: 0.0
                        // Crossing the threshold of 1 reloads the album, for example an old value
                        // of 0.5 and a new value of 1.2; the stored value is updated afterwards
                        // either way.
                        if (old < 1 && bean.data.value >= 1) {
                            presenter.loadAlbum(ContactIdUtil.toOnlyNumber(sessionId), false)
                        }
                        intimacyBean?.data?.intimacy = bean.data.value
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isInBackground = false
        // Marks this session as the open chat so the websocket handler knows which conversation is
        // showing, and starts listening for read receipts.
        ImWebsocketEventHandler.setChattingAccount(sessionId, sessionType)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeMessageReceipt(receiptObserver, true)
        // On returning, a receipt is sent for the newest loaded message; with an empty list there
        // is nothing to acknowledge.
        if (adapter.data.size != 0) {
            NIMClient.getService(MsgService::class.java)
                .sendMessageReceipt(sessionId, adapter.data[adapter.data.size - 1])
        }
    }

    override fun onStop() {
        super.onStop()
        isInBackground = true
        // Clears the chatting account and drops the receipt observer so this screen stops counting
        // as the open chat in the background, and stops any voice clip.
        ImWebsocketEventHandler.setChattingAccount(
            MsgService.MSG_CHATTING_ACCOUNT_NONE,
            sessionType
        )
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeMessageReceipt(receiptObserver, false)
        audioPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
    }

    /**
     * Closes the dialog, unregisters the message, status and revoke observers, and stops the gift
     * animation before the base class tears down.
     */
    override fun onDestroy() {
        currentDialog?.dismiss()
        observeMessages(false)
        objectAnimator?.cancel()
        svgaHelper?.release() ?: {
            binding.svgaIM.stopAnimation()
            binding.svgaIM.clearAnimation()
        }
        super.onDestroy()
    }

    /**
     * Shows the gold balance; a missing wallet shows as "null" because the nullable value goes
     * through toString.
     */
    override fun onWalletLoaded(response: String) {
        val bean = JsonUtils.fromJson(response, MyWalletBean::class.java)
        val balance = bean.data?.wallet?.gold
        binding.llGiftLayout.tvYueXiaBalance.text = balance.toString()
    }

    /**
     * The raw response is cached under the session store's gift key so loadGiftList can show it on
     * the next "get_gift_list" event before the network answers.
     */
    override fun onGiftListLoaded(response: String) {
        if (inputHelper != null) {
            inputHelper!!.giftLoaded = true
        }
        Prefs.putString(SessionStore.getInstance().giftListKey, response)
        val bean = JsonUtils.fromJson(response, GiftListBean::class.java)
        binding.llGiftLayout.gvIM.setData(false, false, bean.data?.list)
    }

    /**
     * After a gift is sent, the balance returned by the server replaces the shown one and the
     * profile fragment is flagged to refresh.
     */
    override fun onGiftSent(response: String, giftId: Int) {
        ToastUtils2.showToast(context, R.string.a_a)
        val bean = JsonUtils.fromJson(
            response,
            GiftSendBackBean::class.java
        )
        binding.llGiftLayout.tvYueXiaBalance.text =
            (bean.data?.gold).toString()
        MyFragment.setNeedRefresh(true)
    }

    /**
     * Parses the peer profile, then sets the call button, title, optional intro card and status
     * badge from it; isIntro is true when called from the paging path.
     */
    override fun onOtherUserLoaded(response: String, error: String?, isIntro: Boolean) {
        otherUser = JsonUtils.fromJson(
            response,
            OtherUserBean::class.java
        )
        // When an error text is present, the same response is also read as an AlbumBean and its
        // images are cut to the first four, so a list of 7 keeps items 0 to 3.
        if (!error.isNullOrBlank()) {
            album = JsonUtils.fromJson(
                response,
                AlbumBean::class.java
            )
            album?.let {
                if ((it.data?.images?.size ?: 0) > 4) {
                    val sublist =
                        it.data?.images?.subList(0, 4)?.let { ArrayList(it) }
                    album?.data?.images = sublist
                }
            }
        }
        // Only active == 1 counts as online; a missing user leaves the call button disabled.
        val isOnline = otherUser?.data?.user?.let {
            it.active == 1
        } ?: false
        adapter.setCallButtonEnabled(isOnline)
        binding.tvTitle.text = otherUser?.data?.user?.nickname
        // A non-empty remark saved for this session replaces the nickname in the title.
        SetRemarksActivity.remarkOf(sessionId).takeIf { it.isNotEmpty() }?.let { binding.tvTitle.text = it }
        if (isIntro) {
            addGiftIntroMessage(otherUser!!)
        }
        otherUser?.data?.user?.let {
            // In-call status wins over online status, and any other state shows the offline badge;
            // without a user the badge is hidden.
            if (it.inCall == 1) {
                //正在通话中
                binding.tvCallStatus.setText(R.string.a96)
                binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.v1)
                binding.llPersonOnLineStatus.visibility = View.VISIBLE
            } else if (it.active == 1) {
                //在线中
                binding.tvCallStatus.setText(R.string.a98)
                binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.up)
                binding.llPersonOnLineStatus.visibility = View.VISIBLE
            } else {
                binding.llPersonOnLineStatus.visibility = View.VISIBLE
                binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.ut)
                binding.tvCallStatus.setText(R.string.a97)
            }
        } ?: run {
            binding.llPersonOnLineStatus.visibility = View.GONE
        }
    }

    override fun onRequestResult(bean: Boolean, response: String, fromPage: Boolean) {
        // One callback serves two requests: a response with an "intimacy" key is read as
        // IntimacyBean and any other successful one as AlbumBean, while failures are ignored.
        if (bean && response.contains("\"intimacy\"")) intimacyBean = JsonUtils.fromJson(response, IntimacyBean::class.java)
        else if (bean) album = JsonUtils.fromJson(response, AlbumBean::class.java)
    }

    /**
     * Handles every page of history: the first page replaces the list and scrolls down, and later
     * pages are put above the existing items.
     */
    override fun onMessagesLoaded(messageList: List<IMMessage>) {
        if (messageList.isEmpty()) {
            // An empty page ends paging at once.
            binding.srlIM.setEnableLoadMore(false)
        } else {
            if (adapter.data.isEmpty()) {
                adapter.setList(messageList)
                if (adapter.data.isNotEmpty()) {
                    scrollToBottom()
                    NIMClient.getService(MsgService::class.java).sendMessageReceipt(
                        sessionId,
                        adapter.data[adapter.data.size + adapter.headerLayoutCount - 1]
                    )
                }
            } else {
                adapter.addData(0, messageList)
            }
            // Paging stays on only after a full page; for example, 50 of 50 keeps it, and 23 turns
            // it off.
            if (messageList.size < pageSize) {
                binding.srlIM.setEnableLoadMore(false)
            } else {
                binding.srlIM.setEnableLoadMore(true)
            }
        }
        // A short page means the start of the conversation has been reached, so the intro card is
        // added, or the profile is loaded with isIntro set so onOtherUserLoaded adds it.
        if (messageList.size < pageSize) {
            otherUser?.let { addGiftIntroMessage(it) }
                ?: presenter.loadOtherUser(
                    ContactIdUtil.toOnlyNumber(
                        sessionId
                    ), true
                )
        }
    }

    /**
     * Reads the session id and starts the four initial loads, all without a loading indicator
     * apart from the history request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        sessionId = intent.getStringExtra("imUsername")!!
        presenter.loadMessages(getAnchorMessage(), queryDirection, pageSize, true)
        presenter.loadOtherUser(ContactIdUtil.toOnlyNumber(sessionId), false)
        presenter.loadAlbum(ContactIdUtil.toOnlyNumber(sessionId), false)
        presenter.getIntimacy(ContactIdUtil.toOnlyNumber(sessionId), false)
        // If the AppContext registry holds an IMActivity whose session id equals this one, that
        // activity is finished and the loop stops.
        if (AppContext.isActivityExist(IMActivity::class.java)) {
            val activities = AppContext.getActivities()
            for (next in activities.entries) {
                if (next.key == IMActivity::class.java) {
                    val sessionId = (next.value as IMActivity).getSessionId()
                    if (sessionId == this.sessionId) {
                        AppContext.finishActivity(next.value as Activity)
                        return
                    }
                }
            }
        }
    }

    /**
     * Lets other instances compare their session with this one in initData.
     */
    fun getSessionId() = sessionId

    /**
     * messageIndex is a data index, so the header count is added whenever it is turned into an
     * adapter position.
     */
    override fun onTranslateResult(bean: Boolean, response: String, messageIndex: Int) {
        if (bean) {
            val translateBean = JsonUtils.fromJson(
                response,
                TranslateBean::class.java
            )
            val translateText = translateBean?.data?.text
            if (StringUtils.isNotEmpty(translateText)) {
                // The translation is stored in the message's local extension under "TRANSLATE"
                // plus the language code, for example "TRANSLATEen", and then saved through
                // updateIMMessage so it persists.
                val localExtension =
                    adapter.data[messageIndex]?.localExtension ?: HashMap<String, Any>()
                localExtension.put(
                    "TRANSLATE${MyApplication.getLocale().language}",
                    translateBean?.data?.text
                )
                adapter.data[messageIndex]?.localExtension = localExtension
                adapter.notifyItemChanged(adapter.headerLayoutCount + messageIndex)
                scrollToBottom()
                NIMClient.getService(MsgService::class.java).updateIMMessage(
                    adapter.data[messageIndex]
                )
            }
        } else {
            // On failure the icon is enabled again and switched to the dw image; the tag records
            // the current image so it is not set twice.
            val imageView = adapter.getViewByPosition(
                adapter.headerLayoutCount + messageIndex,
                R.id.pm
            )
            (imageView as ImageView?)?.let {
                it.isEnabled = true
                if (it.tag != null) {
                    val tag = it.tag
                    if (tag is Int && R.mipmap.dw == tag) {
                        return
                    }
                }
                it.setImageResource(R.mipmap.dw)
                it.tag = R.mipmap.dw
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 聊天页过多时只保留第一个和最后一个
        try {
            // Trimming only starts when more than 3 activities are open; with 4 chat screens at
            // indices 0 to 3, the loop finishes 1 and 2, and any exception is ignored.
            val activityList = ActivityUtils.getActivityList()
            if (activityList.size > 3) {
                val imActivityList = mutableListOf<Activity>()
                for (activity in activityList) {
                    if (activity is IMActivity) {
                        imActivityList.add(activity)
                    }
                }
                if (imActivityList.size > 2) {
                    for (index in 1 until imActivityList.size - 1) {
                        imActivityList[index].finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
        // InputHelper coordinates the edit box, bottom panel, voice button, recorder and a 321 dp
        // gift panel, so these views must all be registered before the user can interact with the
        // screen.
        inputHelper = InputHelper.create(this)
        inputHelper!!.addEditText(binding.editIMSend)
            .addBottomLayout(binding.rlIMBottomLayout)
            .addInputArea(binding.llIMSend)
            .addVoiceButton(binding.btnVoice)
            .addVoiceRecord(binding.rbtnImVoice)
            .addGiftLayout(binding.llGiftLayout.root, SizeUtils.dp2px(321f))
            .addGiftButton(binding.btnIMGift)
        val llm = LinearLayoutManager(context)
        binding.rvIM.layoutManager = llm
        binding.rvIM.adapter = adapter
        binding.srlIM.setEnableRefresh(false)
        (binding.rvIM.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each refresh asks for the page older than the current anchor message.
        binding.srlIM.setOnRefreshListener {
            presenter.loadMessages(getAnchorMessage(), queryDirection, pageSize, true)
        }
        // Positions from the adapter include headers, so they are turned into data indexes, and
        // taps on rows beyond the data, such as footers, are ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            val clickIndex = position - adapter.headerLayoutCount
            if (clickIndex >= adapter.data.size) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.dv -> {
                    otherUser?.data?.user?.let { user ->
                        VideoCallActivity.start(this, user.id, user, 1)
                    }
                }
                R.id.gf -> {
                    IntentLauncher.openPersonalInfo(
                        this,
                        ContactIdUtil.toOnlyNumber(sessionId)
                    )
                }
                R.id.p_, R.id.pf -> {
                    // The preview list is built from every image message, using the local path
                    // when present and the remote URL otherwise.
                    val imageDatas = ArrayList<ImagesBean>()
                    for (data in adapter.data) {
                        if (data.msgType == MsgTypeEnum.image) {
                            val imagesBean = ImagesBean()
                            // The id is the message time cut to an Int, so the clicked image is
                            // found by matching that value; the first match wins, and position 0
                            // is used if none matches.
                            imagesBean.id = data.time.toInt()
                            val attachment = data.attachment as ImageAttachment
                            if (StringUtils.isNotEmpty(attachment.path)) {
                                imagesBean.image = attachment.path
                            } else {
                                imagesBean.image = attachment.url
                            }
                            imageDatas.add(imagesBean)
                        }
                    }
                    val currentTime = adapter.data[clickIndex].time.toInt()
                    var filePosition = 0
                    for (i in imageDatas.indices) {
                        if (imageDatas[i].id == currentTime) {
                            filePosition = i
                            break
                        }
                    }
                    val selectList = ArrayList<LocalMedia>()
                    imageDatas.forEach {
                        val localMedia = LocalMedia()
                        localMedia.path = it.image
                        selectList.add(localMedia)
                    }
                    ImagePreviewHelper.preview(this, selectList, 2, filePosition)
                }
                //消息重新发送
                R.id.pk -> {
                    // Taps within 500 ms of the previous resend tap are dropped.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return@setOnItemChildClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    // sendMessage2 first appends the same message at the end of the list, so
                    // removing clickIndex afterwards drops only the old row and the message moves
                    // to the bottom.
                    sendMessage2(adapter.data[clickIndex], true)
                    adapter.remove(clickIndex)
                }
                //消息翻译
                R.id.pm -> {
                    val imageView =
                        adapter.getViewByPosition(
                            position,
                            R.id.pm
                        )
                    (imageView as ImageView?)?.let {
                        // The icon is disabled until onTranslateResult answers, and its tag
                        // prevents setting the dx image twice.
                        it.isEnabled = false
                        if (it.tag != null) {
                            val tag = it.tag
                            if (tag is Int && R.mipmap.dx == tag) {
                                return@let
                            }
                        }
                        it.setImageResource(R.mipmap.dx)
                        it.tag = R.mipmap.dx
                    }
                    val content = adapter.data[clickIndex].content
                    presenter.translateMessage(content, clickIndex)
                }
                //视频通话
                R.id.ss, R.id.st -> {
                    if (otherUser != null) {
                        if (priceBean != null) {
                            // Only an explicit allowed == false blocks the call; a no-gold code
                            // opens recharge, and any other code shows the server's reason in a
                            // dialog.
                            val isVideoCallBlocked = priceBean?.data?.videoCall?.allowed == false
                            if (isVideoCallBlocked) {
                                if (BaseBean.isNoGold(priceBean?.data?.videoCall?.code ?: 0)) {
                                    if (MyApplication.getCurrentUser().vipLevel > 0) {
                                        val from =
                                            "from=im&toUserId=${otherUser!!.data!!.user!!.id}&position=videoCallButton"
                                        IntentLauncher.openRechargeDialog(this, from)
                                    } else {
                                        val from =
                                            "from=im&toUserId=${otherUser!!.data!!.user!!.id}&position=videoCallButton"
                                        IntentLauncher.openRechargeDialog(this, from)
                                    }
                                    return@setOnItemChildClickListener
                                }
                                currentDialog?.dismiss()
                                currentDialog = MessageDialog(
                                    context,
                                    -1,
                                    priceBean?.data?.videoCall?.reason
                                )
                                currentDialog?.show()
                                return@setOnItemChildClickListener
                            }
                        }
                        // With no block, the call starts with type 1 for the loaded peer.
                        otherUser?.data?.user?.let { target ->
                            VideoCallActivity.start(
                                getActivity(),
                                otherUser?.data?.user?.id ?: 0L, target,
                                1
                            )
                        }
                    }
                }

                //语音播放
                R.id.sw, R.id.sz -> {
                    playAudioMessage(clickIndex)
                }
                R.id.z7 -> {
                    IntentLauncher.openPersonalInfo(
                        this,
                        ContactIdUtil.toOnlyNumber(sessionId)
                    )
                }
            }
        }
        showLoading(true)
        svgaHelper = SvgaAnimHelper(context, binding.svgaIM)
        svgaHelper!!.setLooping(false)
        observeMessages(true)
        binding.editIMSend.setHint(R.string.a6s)
        if (MyApplication.getCurrentUser().isVip) {
            if (SPUtils.getInstance()
                    .getBoolean("show_im_top_tip", true)
            ) {
                binding.ivTipClose.click {
                    SPUtils.getInstance().put("show_im_top_tip", false)
                    binding.tipView.visibility = View.GONE
                }
                binding.tipView.visibility = View.VISIBLE
            } else {
                binding.tipView.visibility = View.GONE
            }
        }

        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) { event ->
                RechargeDialogHelper.show(event, supportFragmentManager)
            }
    }

    /**
     * Walks forward from position, skipping non-audio and outgoing items, and plays the first
     * unread incoming clip; it stops at the first incoming clip that is already read.
     */
    private fun playNextUnreadAudio(position: Int) {
        if (position < 0 || position >= adapter.data.size) {
            return
        }
        val item = adapter.data[position]
        // For example, text at 5, an outgoing clip at 6 and an unread incoming clip at 7 means
        // that a start at 5 plays 7; each skipped item adds one level of recursion.
        if (item == null || item.attachment == null || item.attachment !is AudioAttachment) {
            playNextUnreadAudio(position + 1)
            return
        }
        if (item.direct == MsgDirectionEnum.Out) {
            playNextUnreadAudio(position + 1)
            return
        }
        if (item.status == MsgStatusEnum.read) {
            return
        }
        playAudioMessage(position)
    }

    private fun downloadAttachment2(message: IMMessage) {
        NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
    }

    /**
     * Plays a clip only when its file is present locally; otherwise the attachment download is
     * started and nothing plays on this tap.
     */
    private fun playAudioMessage(position: Int) {
        val item = adapter.getItem(position)
        if (item != null && item.attachment != null && item.attachment is AudioAttachment) {
            val attachment = item.attachment as AudioAttachment
            if (StringUtils.isNotEmpty(attachment.path)) {
                // The first play marks the message read, saves that status and hides its unread
                // dot, which also makes playNextUnreadAudio stop at it later.
                if (item.status != MsgStatusEnum.read) {
                    item.status = MsgStatusEnum.read
                    NIMClient.getService(MsgService::class.java)
                        .updateIMMessageStatus(item)
                    val unreadPoint =
                        adapter.getViewByPosition(
                            adapter.headerLayoutCount + position,
                            R.id.azd
                        )
                    unreadPoint?.visibility = View.GONE
                }
                // Incoming and outgoing rows use different layouts, so the container and the icon
                // and duration views inside it are looked up per direction.
                val textViewHolder = if (item.direct == MsgDirectionEnum.In) {
                    adapter.getViewByPosition(position, R.id.sw)
                } else {
                    adapter.getViewByPosition(position, R.id.sz)
                }
                val isRightArrow = textViewHolder?.id == R.id.sz
                val leftAnimationIcon =
                    if (isRightArrow) textViewHolder?.findViewById<ImageView>(R.id.pi)
                    else textViewHolder?.findViewById<ImageView>(R.id.pc)
                val rightAnimationIcon =
                    if (isRightArrow) textViewHolder?.findViewById<ImageView>(R.id.pj)
                    else textViewHolder?.findViewById<ImageView>(R.id.pd)
                val audioDurationTextView =
                    if (isRightArrow) textViewHolder?.findViewById<TextView>(R.id.a6h)
                    else textViewHolder?.findViewById<TextView>(R.id.a6l)
                playAudio(
                    attachment, position,
                    leftAnimationIcon, rightAnimationIcon, audioDurationTextView
                )
            } else {
                downloadAttachment2(adapter.data[position])
            }
        } else {
            ToastUtils2.showToast(context, R.string.a73)
        }
    }

    override fun initListener() {
        binding.btnTitleBack.setOnClickListener(this)
        binding.editIMSend.setOnEditorActionListener(this)
        binding.flMore.setOnClickListener(this)
        binding.btnPicture.setOnClickListener(this)
        binding.btnAlbum.setOnClickListener(this)
        binding.btnCall.setOnClickListener(this)
        binding.llGiftLayout.btnSendGift.setOnClickListener(this)
        binding.llGiftLayout.llGiftRecharge.setOnClickListener(this)
        binding.iBtnSendMessage.setOnClickListener(this)
        // When the list shrinks from the bottom, as it does when the keyboard or a panel opens,
        // the list scrolls down again so the newest message stays visible.
        binding.srlIM.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                if (adapter.data.isNotEmpty()) scrollToBottom()
            }
        }
        binding.rbtnImVoice.setOnFinishedRecordListener(this)
    }

    /**
     * Each picked image becomes its own message, built from the compressed file when one exists
     * and from the original path otherwise.
     */
    private fun sendImages(paths: List<LocalMedia>) {
        paths.forEach {
            val file = if (it.isCompressed) File(it.compressPath) else File(it.realPath)
            val imageMessage = MessageBuilder.createImageMessage(
                sessionId,
                sessionType, file, file.name
            )
            sendMessage2(imageMessage, false)
        }
    }

    /**
     * Shows the message at once, then sends it; b is passed to the SDK as the resend flag and also
     * decides how the row is updated afterwards.
     */
    private fun sendMessage2(message: IMMessage, b: Boolean) {
        // A pm block stops the message before it is added or sent and shows the server's reason,
        // or a default string when there is none.
        if (priceBean?.data?.pm?.allowed == false) {
            currentDialog?.dismiss()
            currentDialog = MessageDialog(
                context, -1,
                priceBean?.data?.pm?.reason ?: ResourceUtils.getString(context, R.string.a6z)
            )
            currentDialog?.show()
        } else {
            if (message is IMMessageImpl) {
                (message as IMMessageImpl).setCallbackExtension("")
            }
            // Every message carries push settings: a channel id, a sound for the apsField, the
            // sender's avatar as the notification image and a notify_effect flag.
            val payload = HashMap<String, Any>(5)
            payload["channel_id"] = "high_system"
            val apsPayload =
                java.util.Collections.singletonMap("sound", "im_message.wav")
            payload["apsField"] = apsPayload
            NotificationHelper.addFcmImage(payload, MyApplication.getCurrentUser().avatar)
            val ups = java.util.Collections.singletonMap("notify_effect", 1)
            payload["extra"] = ups
            message.setPushPayload(payload)
            adapter.addData(message)
            scrollToBottom()
            message.setEnv("duoyop2p")
            NIMClient.getService(MsgService::class.java).sendMessage(message, b)
                .setCallback(object :
                    SendCallback {
                    // The row is found again by identity; a send counts as successful only when
                    // callbackExtension is empty or parses to code 200, and a parse error counts
                    // as a failure.
                    override fun onSuccess(result: Void?) {
                        val index = adapter.data.indexOf(message)
                        Logger.d("发送成功" + message.content)
                        if (b) {
                            if (StringUtils.isEmpty(message.callbackExtension)) {
                                message.status = MsgStatusEnum.success
                            } else {
                                try {
                                    if (JsonUtils.fromJson(
                                            message.callbackExtension,
                                            BaseBean::class.java
                                        ).code == 200
                                    ) {
                                        message.status = MsgStatusEnum.success
                                    } else {
                                        message.status = MsgStatusEnum.fail
                                    }
                                } catch (e: Exception) {
                                    message.status = MsgStatusEnum.fail
                                }
                            }

                            // For a resend, the row is removed and appended again so the message
                            // ends up at the bottom with its new status.
                            adapter.remove(index)
                            adapter.addData(message)
                            scrollToBottom()
                        } else {
                            if (StringUtils.isEmpty(message.callbackExtension)) {
                                message.status = MsgStatusEnum.success
                            } else {
                                try {
                                    if (JsonUtils.fromJson(
                                            message.callbackExtension,
                                            BaseBean::class.java
                                        ).code == 200
                                    ) {
                                        message.status = MsgStatusEnum.success
                                    } else {
                                        message.status = MsgStatusEnum.fail
                                    }
                                } catch (e: Exception) {
                                    message.status = MsgStatusEnum.fail
                                }
                            }
                            // For a first send, only the row at the matching adapter position is
                            // redrawn.
                            adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                        }
                    }

                    override fun onFailed(code: Int) {
                        Logger.d("发送失败" + message.content + code)
                        val index = adapter.data.indexOf(message)
                        // The message may have been removed while the send was in flight, so the
                        // status is only set when it is still in the list.
                        if (index >= 0) {
                            adapter.data[index].status = MsgStatusEnum.fail
                            adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                        }
                    }

                    override fun onException(exception: Throwable?) {
                        Logger.d(
                            "发送失败" + message.content
                                    + JsonUtils.getStackTraceString(exception)
                        )
                        val index = adapter.data.indexOf(message)
                        if (index >= 0) {
                            adapter.data[index].status = MsgStatusEnum.fail
                            adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                        }
                    }
                })
        }
    }

    /**
     * peekDecorView returns null before the window is created, in which case there is nothing to
     * hide.
     */
    private fun hideKeyboard() {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = window.peekDecorView()
        if (view != null) {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Empty input returns false so the default editor action runs; non-"eve" sessions consume the
     * action without sending.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (StringUtils.isEmpty(v!!.text.toString())) {
            return false
        }
        if (isEveSession()) {
            val message = MessageBuilder.createTextMessage(
                sessionId,
                sessionType,
                v.text.toString()
            )
            binding.editIMSend.setText("")
            sendMessage2(message, false)
            return true
        }
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // On a touch down, taps on the edit box, send button or gift button pass straight
            // through, so the panel stays open while typing or choosing a gift.
            MotionEvent.ACTION_DOWN -> {
                // Only touches inside the edit box return early.
                if (ViewTouchUtils.isTouchInside(binding.editIMSend, ev)) return super.dispatchTouchEvent(ev)
                // The send and gift buttons also return early here, just as the edit box does
                // above.
                if (!isTouchOutside(binding.iBtnSendMessage, ev)) return super.dispatchTouchEvent(ev)
                if (!isTouchOutside(binding.btnIMGift, ev)) return super.dispatchTouchEvent(ev)
                // A tap outside the bottom panel closes it, and the keyboard is hidden unless the
                // tap lands on the focused view.
                if (isTouchOutside(binding.rlIMBottomLayout, ev)) {
                    val focusView = currentFocus
                    if (binding.rlIMBottomLayout.visibility == View.VISIBLE) {
                        binding.rlIMBottomLayout.visibility = View.GONE
                        inputHelper?.hideBottom()
                    }
                    if (focusView != null && !ViewTouchUtils.isTouchInside(focusView, ev)) {
                        hideKeyboard()
                    }
                }
                return super.dispatchTouchEvent(ev)
            }
        }
        // Other actions skip Activity.dispatchTouchEvent and give the event to the window first,
        // falling back to onTouchEvent.
        return if (window != null && window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    //判断触摸事件是否在给定视图的外部
    private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        // Edges count as inside: for a view at x 100 with width 50, an event x of 150 is inside
        // and 151 is outside.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        return (event.x < x || event.x > x + view.width
                || event.y < y || event.y > y + view.height)
    }

    /**
     * Registers or unregisters the receive, status and revoke observers together, so every true
     * call must be matched by a false call with the same instances.
     */
    private fun observeMessages(b: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(messagesObserver, b)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeMsgStatus(statusObserver, b)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRevokeMessage(revokeObserver, b)
    }

    /**
     * Keeps only messages of this session, appends them in arrival order and scrolls down after
     * each one.
     */
    private val messagesObserver = Observer<List<IMMessage>> { list ->
        list.forEach { t ->
            if (t.sessionId == sessionId) {
                adapter.addData(t)
                // Every custom message here is cast to GiftAttachment; type 1 with animateType 1
                // and a resource plays the gift animation once.
                if (t.msgType == MsgTypeEnum.custom) {
                    if (t.attachment != null) {
                        val attachment = t.attachment as GiftAttachment
                        if (attachment.type == 1
                            && attachment.data.gift != null
                            && attachment.data.gift.animateType == 1
                            && StringUtils.isNotEmpty(attachment.data.gift.animateResource)
                        ) {
                            svgaHelper!!.play(
                                attachment.data.gift.animateResource
                            )
                        }
                    }
                }
                scrollToBottom()
                if (!isInBackground) {
                    NIMClient.getService(MsgService::class.java).sendMessageReceipt(
                        sessionId,
                        adapter.data[adapter.data.size - 1]
                    )
                }
            }
        }
    }

    /**
     * Handles server verdicts that arrive after a send: only messages already in the list and
     * carrying a callbackExtension are examined.
     */
    private val statusObserver = Observer<IMMessage> { t ->
        if (t.sessionId == sessionId) {
            if (adapter.data.contains(t)) {
                if (!StringUtils.isNotEmpty(t.callbackExtension)) {
                    return@Observer
                }
                val index = adapter.data.indexOf(t)
                try {
                    val bean = JsonUtils.fromJson(t.callbackExtension, BaseBean::class.java)
                    //回调失败
                    if (bean.code != 200) {
                        val error = bean.msg
                        if (BaseBean.isNoGold(bean.code)) {
                            if (MyApplication.getCurrentUser().vipLevel > 0) {
                                val from = "from=im&toUserId=${otherUser!!.data!!.user!!.id}&position=videoCallButton"
                                IntentLauncher.openRechargeDialog(this, from)
                            } else {
                                val from = "from=im&toUserId=${otherUser!!.data!!.user!!.id}&position=videoCallButton"
                                IntentLauncher.openRechargeDialog(this, from)
                            }
                        } else {
                            currentDialog?.dismiss()
                            currentDialog = MessageDialog(
                                context, -1, error
                            )
                            currentDialog?.show()
                        }
                        adapter.data[index].status = MsgStatusEnum.fail
                        NIMClient.getService(MsgService::class.java)
                            .updateIMMessageStatus(adapter.data[index])
                        DelayHelper.delay(getActivity(), 100)
                    } else {
                        scrollToBottom()
                    }
                    adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                } catch (e: Exception) {
                    Log.e("IMActivity", "registerObserver", e)
                }
            }
        }
    }

    /**
     * Removes the first row whose uuid matches the revoked message and stops.
     */
    private val revokeObserver = Observer<RevokeMsgNotification?> { revokedMessage ->
        val index = adapter.data.size
        for (i in 0 until index) {
            if (revokedMessage?.message?.uuid == adapter.data[i].uuid) {
                adapter.remove(i)
                break
            }
        }
    }

    /**
     * Any receipt redraws the whole list, so every row can update its read state.
     */
    private val receiptObserver = Observer<List<MessageReceipt?>?> {
        adapter.notifyDataSetChanged()
    }

    /**
     * Scrolls the last item to the top, then, after layout, scrolls again with offset list height
     * minus item height so its bottom meets the list bottom; with 1000 and 200 the offset is 800.
     */
    private fun scrollToBottom() {
        val llm = binding.rvIM.layoutManager as LinearLayoutManager
        val position = adapter.itemCount - 1
        llm.scrollToPositionWithOffset(position, 0)
        binding.rvIM.post {
            val firstView = llm.findViewByPosition(position)
            if (firstView != null) {
                llm.scrollToPositionWithOffset(
                    position,
                    binding.rvIM.measuredHeight - firstView.measuredHeight
                )
            }
        }
    }

    /**
     * Adds a local card of GiftAttachment type -2 with the peer's user and album, shown as
     * incoming from the peer; it is inserted at index 0 and is never passed to the send service.
     */
    private fun addGiftIntroMessage(otherUserBean: OtherUserBean) {
        // No card is added when the last row already holds a type -2 attachment.
        if (adapter.data.size > 0) {
            if (adapter.data.lastOrNull()?.attachment is GiftAttachment) {
                val attachment = adapter.data.lastOrNull()?.attachment as GiftAttachment
                if (attachment.type == -2) {
                    return
                }
            }
        }
        val custom = GiftAttachment()
        custom.data = GiftAttachment.Data()
        custom.data.user = otherUserBean.data?.user
        if (album != null) {
            custom.data.albumBean = album
        }
        custom.type = -2
        val message = MessageBuilder.createCustomMessage(
            sessionId, sessionType, custom
        )
        message.fromAccount = otherUserBean.data?.user?.imUsername
        message.direct = MsgDirectionEnum.In
        // The card goes straight into the data list, so the whole adapter is redrawn instead of a
        // single inserted row.
        adapter.data.add(0, message)
        adapter.notifyDataSetChanged()
        scrollToBottom()
    }

    private fun playAudio(
        audio: AudioAttachment,
        currentPosition: Int,
        leftAnimationIcon: ImageView?,
        rightAnimationIcon: ImageView?,
        audioDurationTextView: TextView?
    ) {
        // A tap on the clip that is playing stops it and returns, so taps toggle playback.
        if (playingAudio != null && playingAudio == audio) {
            audioPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                    return
                }
            }
        }
        val onPlayListener = object : OnPlayListener {
            override fun onPrepared() {
                showPlayingStateView(
                    currentPosition, leftAnimationIcon,
                    rightAnimationIcon, audioDurationTextView
                )
                // When the same clip is prepared again, playback seeks to the saved progress; a
                // new clip only becomes the remembered one.
                if (playingAudio == audio) {
                    audioPlayer!!.seekTo(playbackPosition.toInt())
                } else {
                    playingAudio = audio
                }
            }

            override fun onCompletion() {
                playbackPosition = 0L
                showStoppedStateView(
                    currentPosition, leftAnimationIcon,
                    rightAnimationIcon, audioDurationTextView
                )
                // A finished clip plays the next unread incoming clip below it.
                playNextUnreadAudio(currentPosition + 1)
            }

            override fun onInterrupt() {
                showStoppedStateView(
                    currentPosition, leftAnimationIcon,
                    rightAnimationIcon, audioDurationTextView
                )
            }

            override fun onError(s: String) {
                playbackPosition = 0L
                ToastUtils2.showToast(context, s)
                showStoppedStateView(
                    currentPosition, leftAnimationIcon,
                    rightAnimationIcon, audioDurationTextView
                )
            }

            override fun onPlaying(progress: Long) {
                playbackPosition = progress
            }
        }
        // Any running clip is stopped before the new player is created, so at most one player from
        // this screen is playing at a time.
        audioPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
        audioPlayer = AudioPlayer(context, audio.path, onPlayListener)
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * The position argument is not used; only the passed views change.
     */
    private fun showPlayingStateView(
        currentPosition: Int, leftAnimationIcon: ImageView?,
        rightAnimationIcon: ImageView?, audioDurationTextView: TextView?
    ) {
        leftAnimationIcon?.setImageResource(R.mipmap.hk)
        rightAnimationIcon?.visibility = View.VISIBLE
        audioDurationTextView?.visibility = View.GONE
    }

    private fun showStoppedStateView(
        currentPosition: Int, leftAnimationIcon: ImageView?,
        rightAnimationIcon: ImageView?, audioDurationTextView: TextView?
    ) {
        leftAnimationIcon?.setImageResource(R.mipmap.hm)
        rightAnimationIcon?.visibility = View.GONE
        audioDurationTextView?.visibility = View.VISIBLE
    }

    /**
     * The anchor for loading older messages is normally the first row, and an empty list uses an
     * empty message with time 0 so the query starts from the newest message.
     */
    private fun getAnchorMessage(): IMMessage {
        val anchorMessage: IMMessage?
        if (adapter.data.size == 0) {
            anchorMessage =
                MessageBuilder.createEmptyMessage(sessionId, sessionType, 0)
        } else {
            anchorMessage = if (adapter.data.size > 0) {
                // When the last row holds a type -2 card, index 1 is used if there are at least
                // two rows, and index 0 otherwise.
                if (adapter.data.lastOrNull()?.attachment is GiftAttachment) {
                    val attachment = adapter.data.lastOrNull()?.attachment as GiftAttachment
                    if (attachment.type == -2) {
                        if (adapter.data.size > 1) {
                            adapter.data[1]
                        } else {
                            adapter.data[0]
                        }
                    } else {
                        adapter.data[0]
                    }
                } else {
                    adapter.data[0]
                }
            } else {
                adapter.data[0]
            }
        }
        return anchorMessage
    }

    /**
     * Only session ids with the "eve" prefix may send text, images and gifts or open the details
     * screen.
     */
    private fun isEveSession(): Boolean {
        return sessionId.startsWith("eve")
    }

    /**
     * Shows the gift list cached by onGiftListLoaded; with no cached value the grid is left
     * unchanged.
     */
    private fun loadGiftList() {
        val giftListStr = Prefs.getString(SessionStore.getInstance().giftListKey)
        if (StringUtils.isNotEmpty(giftListStr)) {
            val bean = JsonUtils.fromJson(
                giftListStr,
                GiftListBean::class.java
            )
            binding.llGiftLayout.gvIM.setData(false, false, bean.data?.list)
        }
    }

    override fun createPresenter(): IMPresenter {
        return IMPresenter(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(false)
            .statusBarColor(android.R.color.white)
            .navigationBarColor(R.color.wx)
            .keyboardEnable(true)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
    }

    companion object {
        /**
         * Null or empty ids are ignored, which is what lets initData read the "imUsername" extra
         * with a non-null assertion.
         */
        fun start(context: Context, sessionId: String?) {
            if (sessionId.isNullOrEmpty()) return
            val intent = Intent(context, IMActivity::class.java)
            intent.putExtra("imUsername", sessionId)
            context.startActivity(intent)
        }
    }
}

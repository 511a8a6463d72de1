/*
 * Runs a one-to-one chat screen on the NIM SDK for a single peer account taken from the intent. It
 * pages history through IMPresenter and listens to SDK observers for new, status-changed and
 * revoked messages, showing every row through one IMAdapter. Outgoing text, voice and image
 * messages follow the peer card's imStatus: 1 sends through sendMessage2, 2 only saves locally,
 * and 3 shows the card's prompt. sendMessage2 appends the row, sends it, and then marks it success
 * or fail from callbackExtension's code. Voice playback shares currentAudio, audioPlayer and
 * playPosition, and on completion it moves on to the next unread incoming voice message.
 */
package com.alsavik.app.chatroom

import n5.click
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
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.IMUserCardEntity
import com.alsavik.app.entity.RechargeDialogResultEntity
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
import com.alsavik.app.mvp.bean.PriceBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.IMPresenter
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.ui.adapter.IMAdapter
import com.alsavik.app.mvp.view.dialog.ReasonDialog
import com.alsavik.app.mvvm.vm.ChatVM
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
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
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import common.MediaPickerHelper

import config.SpConfig
import contract.ChatView
import databinding.ChatActivityBinding
import helper.DelayHelper
import app.notify.RewardToast
import app.notify.SessionStore as LocalStore
import app.notify.NotificationHelper
import helper.SvgaAnimHelper
import image.ImageLoaderObject
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import keyboard.KeyboardHelper
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout
import stack.ActivityStackUtils
import utils.AccountUtils
import utils.GsonUtils
import util.LocalCacheUtils
import utils.LogUtils
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import util.ViewTouchUtils
import com.opensource.svgaplayer.SVGADrawable

/**
 * Implements ChatView for presenter callbacks, the editor action for keyboard sending and
 * RecordButton's record callbacks. It also acts as the single OnClickListener for the bottom-bar
 * buttons, whose ids are dispatched in onClick.
 */
class CoinSellerChatActivity : BaseActivity<IMPresenter>(), ChatView, TextView.OnEditorActionListener,
    RecordButton.OnFinishedRecordListener, View.OnClickListener {
    /**
     * Lazy holder; getChatVM reads its value, which creates or fetches the activity-scoped ChatVM
     * on first access.
     */
    private val chatViewModel = viewModels<ChatVM>()
    private lateinit var binding: ChatActivityBinding
    /**
     * Created in initView through svgaAnimHelper, before observeMessages runs, because
     * onMessagesReceived dereferences it with !!. onDestroy releases it.
     */
    var giftAnimHelper: SvgaAnimHelper? = null
    /**
     * Only one ReasonDialog is kept. Each new reason dismisses the previous dialog before a fresh
     * one is shown, and onDestroy dismisses the last one.
     */
    private var reasonDialog: ReasonDialog? = null
    private var albumBean: AlbumBean? = null


    /**
     * Parsed from the user-card response in onUserInfoLoaded. Its data.imStatus (1, 2 or 3)
     * decides whether an outgoing message is sent, only stored locally, or refused with imPrompt.
     * While it is null, no branch matches and nothing happens.
     */
    private var imUserCard: IMUserCardEntity? = null

    /**
     * Time of the last accepted resend tap. A second tap within 500 ms of it is dropped.
     */
    private var lastClickTime: Long = 0
    private lateinit var keyboardHelper: KeyboardHelper

    /**
     * Holds the last known intimacy. receiverEvent overwrites its value from websocket updates,
     * but only when this object is non-null.
     */
    private var intimacyBean: IntimacyBean? = null
    /**
     * When non-null, pm.allowed == false blocks sendMessage2, and the videoCall fields choose
     * between a recharge dialog and a ReasonDialog for the call buttons. When it is null, neither
     * check applies.
     */
    private var priceBean: PriceBean? = null
    private var animator: ObjectAnimator? = null
    /**
     * True from onStop until the next onResume. While it is set, incoming messages are still added
     * to the list, but no read receipt is sent.
     */
    private var isStopped = false

    /**
     * Attachment last started by playAudio. Tapping it again while the player is playing stops
     * playback instead of restarting it.
     */
    private var currentAudio: AudioAttachment? = null
    private var audioPlayer: AudioPlayer? = null
    /**
     * Last progress reported by onPlaying. onPrepared seeks to it when the same attachment is
     * played again, and completion or error resets it to 0. For example, a stop at 3000 ms
     * followed by a new tap resumes at 3000.
     */
    private var playPosition = 0L
    /**
     * Card data copied in onUserInfoLoaded. The call, transfer and recharge actions read user from
     * it and return early or skip while it is null.
     */
    private var userData: IMUserCardEntity.Data? = null

    /**
     * Peer NIM account from the imUsername extra. Every session query, send and receipt uses it,
     * and AccountUtils.toOnlyNumber(account) is what the presenter calls receive.
     */
    private var account: String = ""
    private fun refreshUserState(data: IMUserCardEntity.Data) {}
    override fun createContentView(): View {
        binding = ChatActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(p0: Bundle?) {
        // The !! makes a missing imUsername extra throw here. start() only launches this screen
        // with a non-empty value.
        account = intent.getStringExtra("imUsername")!!
        // Both requests go out before the duplicate check below, so they are issued even when this
        // screen then returns early.
        presenter.getUserCard(AccountUtils.toOnlyNumber(account), false)
        presenter.getIntimacy(AccountUtils.toOnlyNumber(account), false)
        //检测是否有重复主页，有的话关闭前一个
        if (ActivityStackUtils.isActivityExist(CoinSellerChatActivity::class.java)) {
            // Looks for a recorded CoinSellerChatActivity in the stack map. If it has the same
            // account, that recorded instance is finished and initData returns, which skips the
            // SVGA decode below.
            val map = ActivityStackUtils.getActivities()
            for (entry in map) {
                if (entry.key == CoinSellerChatActivity::class.java) {
                    // Only a screen for the same peer is closed; a chat with another account stays
                    // open.
                    if ((entry.value as CoinSellerChatActivity).account == account) {
                        ActivityStackUtils.finishActivity(entry.value as Activity)
                        return
                    }
                }
            }
        }
        // Decodes im_call.svga from assets. The callback from imCallSvgaCallback ignores both the
        // result and errors.
        SVGAParser(this).decodeFromAssets("im_call.svga", imCallSvgaCallback())
    }


    override fun createPresenter(): IMPresenter {
        return IMPresenter(this)
    }

    override fun initImmersionBar() {
        // White status bar with dark icons; the content fits the system windows.
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarDarkIcon(false).statusBarColor(android.R.color.white)
            .navigationBarColor(R.color.x0).fitsSystemWindows(true).autoDarkModeEnable(true).keyboardEnable(true).init()
    }

    override fun initListener() {
        binding.apply {
            // The listeners registered here all point at this activity, so their clicks land in
            // onClick and the editor action lands in onEditorAction.
            flTitleBack.setOnClickListener(this@CoinSellerChatActivity)
            editIMSend.setOnEditorActionListener(this@CoinSellerChatActivity)
            btnPicture.setOnClickListener(this@CoinSellerChatActivity)
            btnAlbum.setOnClickListener(this@CoinSellerChatActivity)
            llGiftLayout.btnSendGift.setOnClickListener(this@CoinSellerChatActivity)
            llGiftLayout.llGiftRecharge.setOnClickListener(this@CoinSellerChatActivity)
            iBtnSendMessage.setOnClickListener(this@CoinSellerChatActivity)
            // Forwards every layout change of the refresh layout to onListLayoutChange, which
            // scrolls down when the bottom edge moves up.
            srlIM.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onListLayoutChange(
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
            rbtnImVoice.setOnFinishedRecordListener(this@CoinSellerChatActivity)
            clTransfer.setOnClickListener(this@CoinSellerChatActivity)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Trims stacked chat screens. When more than 3 activities exist and more than 2 of them
        // are CoinSellerChatActivity, every chat screen except the first and last in list order is
        // finished. For example, with A, B, C and D, B and C finish while A and D remain. Any
        // exception is swallowed.
        try {
            val allActivities = ActivityUtils.getActivityList()
            if (allActivities.size > 3) {
                val specialActivities = mutableListOf<Activity>()
                for (activity in allActivities) {
                    if (activity is CoinSellerChatActivity) {
                        specialActivities.add(activity)
                    }
                }
                if (specialActivities.size > 2) {
                    for (i in 1 until specialActivities.size - 1) {
                        specialActivities[i].finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
        // keyboardHelper is lateinit and built here. dispatchTouchEvent and onBackPressed call
        // hidePanel on it, so it must exist before either can run.
        keyboardHelper =
            KeyboardHelper.with(this).bindEditText(binding.editIMSend).bindBottomLayout(binding.rlIMBottomLayout)
                .bindSendLayout(binding.llIMSend)
                .bindVoiceSwitch(binding.btnImVoiceSwitch)
                .bindVoiceButton(binding.rbtnImVoice)
        // The gift layout is registered as the switchable panel, with a fixed height of 321 dp.
        keyboardHelper.bindPanel(binding.llGiftLayout.root, SizeUtils.dp2px(321f))

        val manager = LinearLayoutManager(getContext())
        binding.rvIM.layoutManager = manager
        binding.rvIM.adapter = adapter
        // Pull-down refresh is off. Older history loads only through the load-more callback,
        // onRefreshLoadMore.
        binding.srlIM.setEnableRefresh(false)
        val itemAnimator = binding.rvIM.itemAnimator as SimpleItemAnimator
        // Turning off change animations avoids the cross-fade on the many notifyItemChanged calls
        // made for status and translation updates.
        itemAnimator.supportsChangeAnimations = false
        binding.srlIM.setOnLoadMoreListener { onRefreshLoadMore(it) }
        // The adapter reports adapter positions. onItemChildClick subtracts headerLayoutCount to
        // get the data index.
        this.adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
        registerEventBus(true)

        svgaAnimHelper(getContext())
        // Looping is off, so each gift animation plays once.
        giftAnimHelper!!.setLooping(false)
        // Registers the receive, status and revoke observers; onDestroy removes them with
        // observeMessages(false).
        observeMessages(true)
        binding.editIMSend.setHint(R.string.a7l)


        // The top tip is shown only to VIP users who have not closed it. The flag show_im_top_tip
        // defaults to true, and non-VIP users keep the layout's default visibility.
        if (MyApplication.getCurrentUser().isVip) {
            if (SPUtils.getInstance(SpConfig.spName()).getBoolean("show_im_top_tip", true)) {
                binding.ivTipClose.click{ onTipCloseClick(it) }
                binding.tipView.visibility = View.VISIBLE
            } else binding.tipView.visibility = View.GONE

        }
        bindViewModel(getChatVM())

        // Recharge-dialog results posted on the bus are shown with this screen's fragment manager
        // while its lifecycle is active.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) {
                RechargeDialogHelper.show(it, supportFragmentManager)
            }
        // Appends an injected message and then derives its status from callbackExtension. An empty
        // value means success, and a parsed code of 200 means success. Any other code, or a parse
        // failure, means fail. A payload that is not an IMMessage makes the cast throw, and the
        // event is dropped.
        LiveDataBus.with("insert_message_to_im").observe(this) {
            try {

                var bm = it as IMMessage
                adapter.addData(bm)
                scrollToBottom()
                // indexOf is taken after addData, so it is the data index. Adding
                // headerLayoutCount turns it into the adapter position used below.
                val indexOf = adapter.data.indexOf(bm)

                if (StringUtils.isEmpty(bm.callbackExtension)) {
                    bm.status = MsgStatusEnum.success
                } else {

                    try {
                        val callbackExtension = GsonUtils.fromJson(bm.callbackExtension, BaseBean::class.java)
                        if (callbackExtension.code == 200) {
                            bm.status = MsgStatusEnum.success
                        } else {
                            bm.status = MsgStatusEnum.fail

                        }
                    } catch (e: Exception) {
                        bm.status = MsgStatusEnum.fail
                    }
                }
                adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
        // Tells the websocket handler which P2P session is open. onStop resets it to
        // MSG_CHATTING_ACCOUNT_NONE.
        ImWebsocketEventHandler.setChattingAccount(account, SessionTypeEnum.P2P)
        // The receipt observer is registered only while the screen is visible; onStop removes it.
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, true)
        if (adapter.data.size != 0) {
            // Sends a read receipt for the newest row already in the list, if there is one.
            NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size - 1])
        }
        // History is requested on every resume, anchored at getAnchorMessage(), in QUERY_OLD
        // order, 50 per page.
        presenter.loadMessages(getAnchorMessage(), queryDirection, pageSize, true)
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        ImWebsocketEventHandler.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P)
        // Turns the receipt observer off to match the registration in onResume.
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, false)
        // Stops voice playback when the screen is hidden. playPosition is left as it is.
        if (audioPlayer != null) {
            if (audioPlayer!!.isPlaying) {
                audioPlayer!!.stop()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A smaller bottom than before means the list got shorter, for example bottom 1800 → 1100 when
     * the keyboard opens, so the newest item is scrolled back into view. A taller list or an empty
     * list does nothing.
     */
    private fun onListLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {


        //软键盘弹出时滚动到底部
        if (bottom < oldBottom && adapter.data.size != 0) {
            scrollToBottom()
        }

    }

    private fun onRefreshLoadMore(it: RefreshLayout) {
        // Each further page is anchored at the message chosen by getAnchorMessage and queried
        // older, 50 at a time.
        var msg = getAnchorMessage()
        presenter.loadMessages(msg, queryDirection, pageSize, true)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Converts the adapter position to a data index by removing header rows. A position past
        // the data is ignored.
        val p = position - this.adapter.headerLayoutCount
        if (p >= this.adapter.data.size) {
            return
        }

        when (view.id) {
            R.id.btnCall -> {
                // Returns silently until the user card has loaded.
                val user = userData?.user ?: return
                VideoCallActivity.start(this, user.id, user, 1)


            }
            R.id.et -> {
                // VIP users get a toast; everyone else gets the recharge dialog.
                if (MyApplication.getCurrentUser().isVip) {
                    ToastUtils.showShort(R.string.acp)

                } else {
                    RechargeDialogHelper.show(
                        this,
                        supportFragmentManager,
                        1,
                        "MapsAllow"
                    )
                }
            }

            //跳转个人主页
            R.id.hg -> {
                ActivityRouteUtils.openPersonalInfo(
                    this,
                    AccountUtils.toOnlyNumber(account)
                )
            }
            //查看大图
            R.id.sr, R.id.sx -> {
                // Collects every image message in list order, keyed by its time truncated to Int.
                // A non-empty local path is used before the remote url.
                val imagesBeans: MutableList<ImagesBean> = ArrayList()
                this.adapter.data.forEach {
                    if (it.msgType == MsgTypeEnum.image) {
                        val imagesBean = ImagesBean()
                        imagesBean.id = it.time.toInt()
                        if (StringUtils.isNotEmpty((it.attachment as ImageAttachment).path)) {
                            imagesBean.image = (it.attachment as ImageAttachment).path
                        } else {
                            imagesBean.image = (it.attachment as ImageAttachment).url
                        }
                        imagesBeans.add(imagesBean)

                    }

                }
                var curPosition = 0
                // The tapped message's time is matched against those keys to find the start index.
                // The first match wins, and 0 is used when none matches.
                val id = (this.adapter.data[p]).time.toInt()
                for (i in imagesBeans.indices) {
                    if (imagesBeans[i].id == id) {
                        curPosition = i
                        break
                    }
                }

                // Each collected image becomes a LocalMedia holding only its path, in the same
                // order as imagesBeans, so curPosition stays aligned with it.
                val mediaList = ArrayList<LocalMedia>()
                imagesBeans.forEach {

                    val localMedia = LocalMedia()
                    localMedia.path = it.image;
                    mediaList.add(localMedia)
                }
                MediaPickerHelper.previewImages(this, mediaList, 2, curPosition)

            }
            R.id.xj, R.id.xo -> {
                // Passes the data index p, which handleAudioClick uses with getItem.
                handleAudioClick(p)
            }
            R.id.t2 -> {

                // Taps within 500 ms of the last accepted one are dropped, so a double tap cannot
                // resend twice.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                // sendMessage2 appends the message again at the end, and then the old row at p is
                // removed, so a resent message moves to the bottom.
                val message = this.adapter.data[p] as IMMessage
                sendMessage2(message, true)
                this.adapter.remove(p)
            }
            R.id.t7 -> {
                // Looks up the view by the raw adapter position. The view is disabled while the
                // request runs, and its image resource id is kept in tag so a repeat tap does not
                // set it again.
                val imgView = this.adapter.getViewByPosition(position + 0, R.id.t7) as ImageView?
                if (imgView != null) {
                    imgView.isEnabled = false;
                    if (imgView != null) {
                        if (imgView.tag != null) {
                            if (imgView.tag !is Int || R.mipmap.jk != imgView.tag as Int) {
                                imgView.setImageResource(R.mipmap.jk)
                                imgView.tag = R.mipmap.jk
                            }
                        } else {
                            imgView.setImageResource(R.mipmap.jk)
                            imgView.tag = R.mipmap.jk
                        }
                    }

                }
                // The data index p travels with the request so onTranslateResult can write the
                // text back to the same message.
                presenter.translateMessage(this.adapter.data[p].content, p)
            }

            R.id.xg, R.id.xh -> {
                // A call is blocked only when the card and priceBean are both loaded and
                // videoCall.allowed is false. A no-gold code opens the recharge dialog; any other
                // code shows the server reason in a fresh ReasonDialog.
                if (this.userData != null && this.priceBean != null && this.priceBean?.data?.videoCall?.allowed == false) {
                    if (BaseBean.Companion.isNoGold(priceBean?.data?.videoCall?.code ?: 0)) {
                        if (MyApplication.getCurrentUser().vipLevel > 0) {
                            RechargeDialogHelper.show(
                                this,
                                supportFragmentManager,
                                1,
                                "from=im&toUserId=${this.userData!!.user!!.id}&position=videoCallButton"
                            )
                        } else {
                            RechargeDialogHelper.show(
                                this,
                                supportFragmentManager,
                                1,
                                "from=im&toUserId=${this.userData!!.user!!.id}&position=videoCallButton"
                            )
                        }
                    } else {
                        reasonDialog?.dismiss()
                        reasonDialog = ReasonDialog(getContext(), -1, priceBean?.data?.videoCall?.reason)
                        reasonDialog?.show()
                    }
                    return
                }
                if (this.userData != null) {
                    val user = this.userData?.user ?: return
                    // Starts the call with the peer id (0 if absent) and the user object.
                    VideoCallActivity.start(getActivity(), this.userData?.user?.id ?: 0L, user, 1)
                }

            }
            R.id.a4k -> ActivityRouteUtils.openPersonalInfo(
                this,
                AccountUtils.toOnlyNumber(
                    account
                )
            )
        }
    }

    private fun onTipCloseClick(v: View?) {
        // Persisting false keeps the tip hidden on later visits, because initView reads this key.
        SPUtils.getInstance(SpConfig.spName()).put("show_im_top_tip", false)
        binding.tipView.visibility = View.GONE


    }

    /**
     * 消息回执监听
     */
    private val receiptObserver =
        Observer<List<MessageReceipt>> { receipts -> onReceiptChanged(receipts) }

    override fun onRecordFinished(audioFile: File, duration: Float) {
        // imStatus 1 sends the recording, 2 only stores it in the local database, and 3 shows
        // imPrompt. Any other value, or a missing card, drops the recording. The record background
        // is hidden in every case.
        if (imUserCard?.data?.imStatus?.toInt() == 1) {
            val audioMessage =
                MessageBuilder.createAudioMessage(account, sessionType, audioFile, duration.toLong())
            sendMessage2(audioMessage, false)
        } else if (imUserCard?.data?.imStatus?.toInt() == 2) {
            val audioMessage =
                MessageBuilder.createAudioMessage(account, sessionType, audioFile, duration.toLong())
            saveMessageLocally(audioMessage)
        } else if (imUserCard?.data?.imStatus?.toInt() == 3) {
            ToastUtils.showShort(imUserCard?.data?.imPrompt)
        }
        binding.vImRecordBg.visibility = View.GONE

    }

    override fun onRequestResult(success: Boolean, response: String, entity: Boolean) {

    }

    override fun onTranslateResult(success: Boolean, response: String, position: Int) {
        if (success) {
            // Parses the translation reply. Only a non-empty text changes the message; an empty
            // one leaves the row as it was.
            val translateBean = GsonUtils.fromJson(response, TranslateBean::class.java)
            if (StringUtils.isNotEmpty(translateBean?.data?.text)) {
                // Translations are cached in the message's localExtension under TRANSLATE plus the
                // current locale language, for example TRANSLATEen, so each language keeps its own
                // entry. A null map is replaced by a new one first.
                var localExtension = (adapter.data[position]).localExtension
                if (localExtension == null) {
                    localExtension = HashMap<String, Any>()
                }
                localExtension["TRANSLATE" + MyApplication.getLocale().language] = translateBean?.data?.text
                (adapter.data[position]).localExtension = localExtension
                adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                scrollToBottom()
                // Persists the updated localExtension, so the translation survives a reload of
                // history.
                NIMClient.getService(MsgService::class.java).updateIMMessage(adapter.data[position])
            }
        } else {
            // On failure the view is re-enabled and its image set back. setImageResource is
            // skipped when the tag already holds that resource.
            val imgView = adapter.getViewByPosition(position + adapter.headerLayoutCount, R.id.t7) as ImageView?
            if (imgView != null) {
                imgView.isEnabled = true;
                if (imgView != null) {
                    if (imgView.tag != null) {
                        if (imgView.tag is Int && R.mipmap.jj == imgView.tag as Int) {
                            return
                        }
                    }
                    imgView.setImageResource(R.mipmap.jj)
                    imgView.tag = R.mipmap.jj
                }

            }
        }
    }

    private fun onReceiptChanged(receipts: List<MessageReceipt>) {
        // Any receipt redraws the whole list so read marks update.
        adapter.notifyDataSetChanged()
    }


    /**
     * 消息状态改变监听
     */
    private val statusObserver: Observer<IMMessage> = Observer<IMMessage> { message ->
        onMessageStatusChanged(message)
    }

    /**
     * 消息撤回监听
     */
    private val revokeObserver =
        Observer<RevokeMsgNotification> { notification -> onMessageRevoked(notification) }

    private fun onMessageRevoked(notification: RevokeMsgNotification?) {
        // Removes the first row whose uuid matches the revoked message; if none matches, the list
        // is unchanged.
        for (i in 0 until adapter.data.size) {
            if (notification?.message?.uuid == adapter.data[i].uuid) {
                adapter.remove(i)
                break
            }
        }


    }

    /**
     * 消息监听
     */
    private val messagesObserver = Observer<List<IMMessage>> { list ->
        onMessagesReceived(list)
    }


    //获取锚点消息
    fun getAnchorMessage(): IMMessage {
        // With no data, an empty message with time 0 is the anchor. Otherwise the first row is
        // used, unless the last row is a GiftAttachment of type -2; then the second row is used
        // when at least two exist.
        var msg = if (adapter.data.size == 0) {
            MessageBuilder.createEmptyMessage(account, sessionType, 0)
        } else {
            if (adapter.data.size > 0 && adapter.data.last().attachment is GiftAttachment && (adapter.data.last().attachment as GiftAttachment).type == -2) {
                if (adapter.data.size > 1) {
                    adapter.data[1]
                } else {
                    adapter.data[0]

                }
            } else {
                adapter.data[0]
            }
        }
        return msg
    }

    private fun onMessagesReceived(list: List<IMMessage>) {
        // Messages for other sessions are ignored. Each matching message is appended, may start a
        // gift animation, scrolls the list, and triggers a read receipt for the newest row unless
        // the screen is stopped.
        for (imMessage in list) {
            if (imMessage.sessionId == account) {
                adapter.addData(imMessage)
                if (imMessage.msgType == MsgTypeEnum.custom && imMessage.attachment != null) {
                    // Every custom message with an attachment is cast to GiftAttachment here. A
                    // gift of type 1 with animateType 1 and a non-empty animateResource plays
                    // through giftAnimHelper.
                    val attachment = (imMessage.attachment as GiftAttachment)
                    if (attachment.type == 1 && attachment.data.gift != null && attachment.data.gift.animateType == 1 && StringUtils.isNotEmpty(
                            attachment.data.gift.animateResource
                        )
                    ) {
                        giftAnimHelper!!.play(attachment.data.gift.animateResource)
                    }
                }
                scrollToBottom()
                if (!isStopped) {
                    NIMClient.getService(MsgService::class.java)
                        .sendMessageReceipt(account, adapter.data[adapter.data.size - 1])
                }

            }
        }
    }

    override fun onMessagesLoaded(messageList: List<IMMessage>) {
        // An empty page turns load-more off and leaves the list as it is.
        if (messageList.size == 0) {
            binding.srlIM.setEnableLoadMore(false)
        } else {
            if (adapter.data.size == 0) {
                // The first page replaces the list and scrolls down. Later pages are prepended at
                // index 0, above the existing rows.
                adapter.setList(messageList)
                if (adapter.data.size > 0) {
                    scrollToBottom()
                    NIMClient.getService(MsgService::class.java)
                        .sendMessageReceipt(account, adapter.data[adapter.data.size + adapter.headerLayoutCount - 1])
                }
            } else {
                adapter.addData(0, messageList)
            }
            // A page shorter than pageSize means no older history remains. For example, 37 items
            // turns load-more off, while exactly 50 keeps it on.
            if (messageList.size < pageSize) {
                binding.srlIM.setEnableLoadMore(false)
            } else {
                // 设置可以加载
                binding.srlIM.setEnableLoadMore(true)
            }

        }
        // On a short or empty page, the user card is requested again if it has not loaded yet.
        if (messageList.size < pageSize) {
            if (userData != null) {
                refreshUserState(userData!!)
            } else {
                presenter.getUserCard(AccountUtils.toOnlyNumber(account), true)
            }
        }

    }

    override fun onWalletLoaded(response: String) {
        var walletBean: MyWalletBean? = GsonUtils.fromJson(response, MyWalletBean::class.java)
        // Shows the parsed wallet gold in the gift panel's balance text.
        binding.llGiftLayout.tvYueXiaBalance.text = walletBean?.data?.wallet?.gold.toString()
    }

    override fun onUserInfoLoaded(response: String, code: String?, isLiving: Boolean) {
        // Both fields are replaced on every card response, so the imStatus checks always use the
        // latest card.
        imUserCard = GsonUtils.fromJson(response, IMUserCardEntity::class.java)
        userData = imUserCard!!.data
        //相册
        if (!code.isNullOrBlank()) {
            albumBean = GsonUtils.fromJson(response, AlbumBean::class.java)
            if (albumBean?.data?.images != null) {
                if (albumBean?.data?.images!!.size > 4) {
                    val images = arrayListOf<ImagesBean>()
                    for (i in 0 until 4) {
                        images.add(albumBean?.data?.images!![i])
                    }
                    albumBean?.data?.images = images
                }
            }
        }
        // Call buttons in the list are enabled only when user.active == 1.
        adapter.setCallButtonEnabled(userData?.user?.active == 1)
        binding.tvTitle.text = userData?.user?.nickname
        if (isLiving) {
            userData?.let { refreshUserState(it) }
        }

        // Badge precedence is inCall == 1 first, then active == 1, otherwise the third style. With
        // no user, the badge is hidden.
        if (userData?.user != null) {
            if (userData?.user?.inCall == 1) {
                binding.tvCallStatus.setText(R.string.a_0)
                binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.xn)
                binding.llPersonOnLineStatus.visibility = View.VISIBLE
            } else {
                if (userData?.user?.active == 1) {
                    binding.tvCallStatus.setText(R.string.a_2)
                    binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.xb)
                    binding.llPersonOnLineStatus.visibility = View.VISIBLE
                } else {
                    binding.llPersonOnLineStatus.visibility = View.VISIBLE

                    binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.xf)
                    binding.tvCallStatus.setText(R.string.a_1)
                }
            }
            // The avatar falls back to icon_logo_round.
            ImageLoaderObject.load(
                this,
                userData?.user?.avatar,
                binding.ivAvatar,
                R.mipmap.icon_logo_round
            )
        } else {

            binding.llPersonOnLineStatus.visibility = View.GONE
        }

    }

    override fun onGiftList(response: String) {
        // Sets the loaded flag only if keyboardHelper is already initialised, since this reply can
        // arrive before initView.
        if (this::keyboardHelper.isInitialized) {
            keyboardHelper.giftListLoaded = true
        }
        // Caches the raw JSON under giftListKey, so showGiftList can fill the grid before the next
        // network reply.
        LocalCacheUtils.putString(LocalStore.getInstance().giftListKey, response)
        var listBean = GsonUtils.fromJson(response, GiftListBean::class.java)
        binding.llGiftLayout.gvIM.setData(false, false, listBean?.data?.list)
    }

    override fun onGiftSent(response: String, result: Int) {
        ToastUtils2.showToast(getContext(), R.string.aa8)
        val sendBackBean = GsonUtils.fromJson(response, GiftSendBackBean::class.java)
        // The balance after sending comes from the send response's gold, not from a wallet reload.
        binding.llGiftLayout.tvYueXiaBalance.text = sendBackBean?.data?.gold.toString()
    }

    /**
     * Single adapter for every row. A data index plus headerLayoutCount gives the adapter position
     * that every notifyItemChanged here relies on.
     */
    private val adapter = IMAdapter()

    /**
     * Runs after layout. Once the item has a view, it is offset so its bottom meets the list
     * bottom: list height minus item height, for example 1600 − 400 puts its top at 1200. Nothing
     * happens if the view is not laid out yet.
     */
    private fun scrollToOffsetAfterLayout(layoutManager: LinearLayoutManager, i: Int, activity: CoinSellerChatActivity) {
        val view = layoutManager.findViewByPosition(i)
        if (view != null) {
            layoutManager.scrollToPositionWithOffset(i, binding.rvIM.measuredHeight - view.measuredHeight)
        }
    }

    fun scrollToBottom() {
        val layoutManager = binding.rvIM.layoutManager as LinearLayoutManager
        // First jumps so the last item sits at the top, then corrects the offset after the next
        // layout pass. This keeps a tall last item showing its bottom.
        val i = adapter.itemCount - 1
        layoutManager.scrollToPositionWithOffset(i, 0)
        binding.rvIM.post { scrollToOffsetAfterLayout(layoutManager, i, this) }
    }

    private fun onMessageStatusChanged(message: IMMessage) {
        // Only rows of this session already in the list with a callbackExtension are handled.
        if (message.sessionId == account) {
            if (adapter.data.contains(message) && StringUtils.isNotEmpty(message.callbackExtension)) {

                val indexOf = adapter.data.indexOf(message)
                try {
                    // A code other than 200 shows the recharge dialog for no-gold codes, or
                    // otherwise the server msg in a ReasonDialog. The row is then marked failed
                    // and that status persisted; a 200 only scrolls down. The row is redrawn
                    // either way, and JSON errors are only logged.
                    val callbackExtension = GsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                    if (callbackExtension.code != 200) {
                        if (BaseBean.Companion.isNoGold(callbackExtension.code)) {
                            if (MyApplication.getCurrentUser().vipLevel > 0) {
                                RechargeDialogHelper.show(
                                    this,
                                    supportFragmentManager,
                                    1,
                                    "from=im&toUserId=${this.userData!!.user!!.id}&position=videoCallButton"
                                )
                            } else {
                                RechargeDialogHelper.show(
                                    this,
                                    supportFragmentManager,
                                    1,
                                    "from=im&toUserId=${this.userData!!.user!!.id}&position=videoCallButton"
                                )
                            }
                        } else {
                            reasonDialog?.dismiss()
                            reasonDialog = ReasonDialog(getContext(), -1, callbackExtension.msg)
                            reasonDialog?.show()

                        }
                        adapter.data[indexOf].setStatus(MsgStatusEnum.fail)
                        NIMClient.getService(MsgService::class.java).updateIMMessageStatus(
                            adapter.data[indexOf]
                        )
                        DelayHelper.delay(this.getActivity(), 100)

                    } else {
                        scrollToBottom()

                    }
                    adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
                } catch (e: Exception) {
                    Log.e("IMActivity", "registerObserver", e)
                }
            }


        }
    }


    /**
     * Every message built on this screen is P2P.
     */
    private val sessionType = SessionTypeEnum.P2P

    /**
     * 发送消息。
     * @param message      待发送的消息
     * @param resend       是否是一条重发的消息，
     */
    private fun sendMessage2(message: IMMessage?, resend: Boolean) {

        // When priceBean forbids private messages, the reason (or a default string) is shown.
        // Nothing is added or sent.
        if (this.priceBean != null && this.priceBean?.data?.pm?.allowed == false) {
            reasonDialog?.dismiss()
            reasonDialog =
                ReasonDialog(
                    getContext(),
                    -1,
                    this.priceBean?.data?.pm?.reason ?: ResourceUtils.getString(getContext(), R.string.a7s)
                )
            reasonDialog?.show()
            return
        }
        // Clears any earlier server result on a resent message, so the callbackExtension checks
        // below only see the reply to this send.
        if (message is IMMessageImpl) {
            message.setCallbackExtension("")
        }
        // The push payload holds a channel id, an apsField with a sound, the sender's avatar added
        // by addFcmImage, and an extra map. The cast to HashMap holds because it is built as one.
        val pushPayload: MutableMap<String, Any> = HashMap(5)
        pushPayload["channel_id"] = "high_system"
        val apsField = Collections.singletonMap("sound", "im_message.wav")
        pushPayload["apsField"] = apsField

        NotificationHelper.addFcmImage(
            pushPayload as HashMap<String, Any>,
            MyApplication.getCurrentUser().avatar
        )
        val extra = Collections.singletonMap("notify_effect", 1)
        pushPayload["extra"] = extra
        message?.setPushPayload(pushPayload)

        // The row is appended before sending so it shows at once. The callbacks find it again with
        // indexOf.
        adapter.addData(message!!)
        scrollToBottom()
        // Every message sent through here carries this env value.
        message!!.env = "duoyop2p"
        NIMClient.getService(MsgService::class.java)
            .sendMessage(message, resend).setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {

                    val indexOf = adapter.data.indexOf(message)
                    LogUtils.d("发送成功" + message.content)
                    if (resend) {
                        // Status rule: an empty extension means success, and code 200 means
                        // success. Any other code, or unparseable JSON, means fail.
                        if (StringUtils.isEmpty(message.callbackExtension)) {
                            message.status = MsgStatusEnum.success
                        } else {

                            try {
                                val callbackExtension = GsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                                if (callbackExtension.code == 200) {
                                    message.status = MsgStatusEnum.success
                                } else {
                                    message.status = MsgStatusEnum.fail

                                }
                            } catch (e: Exception) {
                                message.status = MsgStatusEnum.fail
                            }
                        }
                        // A resent message is taken out and appended again after its status is
                        // set, so it ends at the bottom. A first send is only redrawn in place.
                        adapter.remove(indexOf)
                        adapter?.addData(message)
                        scrollToBottom()
                    } else {
                        if (StringUtils.isEmpty(message.callbackExtension)) {
                            message.status = MsgStatusEnum.success
                        } else {

                            try {
                                val callbackExtension = GsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                                if (callbackExtension.code == 200) {
                                    message.status = MsgStatusEnum.success
                                } else {
                                    message.status = MsgStatusEnum.fail

                                }
                            } catch (e: Exception) {
                                message.status = MsgStatusEnum.fail
                            }
                        }
                        adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)


                    }

                }

                override fun onFailed(code: Int) {
                    LogUtils.d("发送失败" + message.content + code)
                    val indexOf = adapter.data.indexOf(message)
                    // A row no longer in the list (indexOf -1) is skipped.
                    if (indexOf >= 0) {
                        adapter.data[indexOf].status = MsgStatusEnum.fail
                        adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
                    }
                }

                override fun onException(exception: Throwable) {
                    LogUtils.d("发送失败" + message.content + GsonUtils.getStackTraceString(exception))
                    val indexOf = adapter.data.indexOf(message)
                    if (indexOf >= 0) {
                        adapter.data[indexOf].status = MsgStatusEnum.fail
                        adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
                    }
                }
            })
    }

    /**
     * 播放语音消息
     *
     * @param position 语音消息位置
     */
    private fun playAudioAt(position: Int) {
        // Walks forward from a data index to the next incoming voice message and plays it only if
        // it is unread. Outgoing or non-voice rows are skipped, a read one ends the chain, and
        // running past the end stops. For example, after row 4 finishes, row 5 (text) is skipped
        // and row 6 (unread incoming voice) plays.
        if (position < 0 || position >= adapter.data.size) {
            return
        }
        val message = adapter.data[position]
        if (message.attachment == null || message.attachment !is AudioAttachment) {
            playAudioAt(position + 1)
            return
        }
        if (message.direct == MsgDirectionEnum.Out) {
            playAudioAt(position + 1)
            return
        }
        if (message.status == MsgStatusEnum.read) {
            return
        }
        handleAudioClick(position)
    }

    /**
     * 处理语音点击事件
     * 
     * @param position 消息位置
     */
    private fun handleAudioClick(position: Int) {
        // position is a data index here. A missing or non-voice row shows a toast and plays
        // nothing.
        val item = adapter.getItem(position)
        if (item == null || item.attachment == null || item.attachment !is AudioAttachment) {
            ToastUtils2.showToast(getContext(), R.string.a7w)
            return
        }

        val attachment = item.attachment as AudioAttachment
        val imgView: ImageView?
        val svgaImgView: SVGAImageView?
        val durationTv: TextView?

        if (StringUtils.isNotEmpty(attachment.path)) {
            // 发送状态切换已读未读
            if (item?.status != MsgStatusEnum.read) {
                // The first play marks the message read, persists it, and hides the row's unread
                // marker.
                item?.status = MsgStatusEnum.read
                NIMClient.getService(MsgService::class.java).updateIMMessageStatus(item)
                val imageView =
                    adapter.getViewByPosition(
                        position + adapter.headerLayoutCount,
                        R.id.b8j
                    )
                imageView?.visibility = View.GONE
            }
            // 切换播放状态
            val viewByPosition: View? = if (item.direct === MsgDirectionEnum.In) {
                // Picks the container by direction. The child ids differ between the two layouts,
                // so the lookups branch on which container was found.
                adapter.getViewByPosition(position, R.id.xj)
            } else {
                adapter.getViewByPosition(position, R.id.xo)
            }
            if (viewByPosition != null && viewByPosition.id == R.id.xo) {
                imgView = viewByPosition?.findViewById<ImageView>(R.id.t1)
                svgaImgView = viewByPosition?.findViewById<SVGAImageView>(R.id.t0)
                durationTv = viewByPosition?.findViewById<TextView>(R.id.ad1)
            } else {
                imgView = viewByPosition?.findViewById<ImageView>(R.id.sv)
                svgaImgView = viewByPosition?.findViewById<SVGAImageView>(R.id.su)
                durationTv = viewByPosition?.findViewById<TextView>(R.id.acx)
            }

            // 传递正确的UI控件
            playAudio(attachment, position, imgView, svgaImgView, durationTv)
        } else {
            downloadAttachment2(adapter.data[position])
        }
    }

    /**
     * 下载附件
     *
     * @param message 需要下载附件的消息
     */
    private fun downloadAttachment2(message: IMMessage) {
        NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
    }

    /**
     * 播放语音消息
     *
     * @param attachment     语音附件
     * @param position       消息位置
     * @param imgView        语音图标控件
     * @param classicSVGAImageView 经典动画控件
     * @param durationTv     时长显示控件
     */
    private fun playAudio(
        attachment: AudioAttachment,
        position: Int,
        imgView: ImageView?,
        classicSVGAImageView: SVGAImageView?,
        durationTv: TextView?
    ) {
        // 如果当前正在播放，则停止
        if (currentAudio != null && currentAudio == attachment) {
            // Tapping the attachment that is playing stops it and returns. If it is the current
            // one but not playing, it restarts, and onPrepared seeks to playPosition.
            if (audioPlayer != null) {
                if (audioPlayer!!.isPlaying) {
                    audioPlayer!!.stop()
                    return
                }
            }
        }

        // 创建播放监听器
        val onPlayListener: OnPlayListener = object : OnPlayListener {
            override fun onPrepared() {
                startPlayAnimation(position, imgView, classicSVGAImageView, durationTv)
                // For the same attachment, playback resumes from playPosition; a new one becomes
                // currentAudio.
                if (currentAudio == attachment) {
                    audioPlayer!!.seekTo(playPosition.toInt())
                } else {
                    currentAudio = attachment
                }
            }

            override fun onCompletion() {
                playPosition = 0L
                stopPlayAnimation(position, imgView, classicSVGAImageView, durationTv)
                // Completion moves on to the next data index through playAudioAt.
                playAudioAt(position + 1)
            }

            override fun onInterrupt() {
                stopPlayAnimation(position, imgView, classicSVGAImageView, durationTv)
            }

            override fun onError(error: String?) {
                playPosition = 0L
                ToastUtils2.showToast(error)
                stopPlayAnimation(position, imgView, classicSVGAImageView, durationTv)
            }

            override fun onPlaying(position: Long) {
                playPosition = position
            }
        }

        // 开始播放
        audioPlayer?.stop()
        // Any earlier player is stopped before the new AudioPlayer replaces it, so only one plays
        // at a time. It plays on the music stream.
        audioPlayer = AudioPlayer(getContext(), attachment.path, onPlayListener)
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * 开始播放动画
     *
     * @param position       消息位置
     * @param imgView        按钮背景控件
     * @param classicSVGAImageView    经典动画控件
     * @param durationTv     时长显示控件
     */
    private fun startPlayAnimation(
        position: Int,
        imgView: ImageView?,
        classicSVGAImageView: SVGAImageView?,
        durationTv: TextView?
    ) {
        // The voice SVGA is decoded from assets on every start. imVoiceSvgaCallback sets it on the
        // view and starts it when decoding finishes.
        imgView?.setImageResource(R.mipmap.p7)

        // 设置svgaAnim动画资源到svgaImageView
        SVGAParser(this).decodeFromAssets("im_voice.svga", imVoiceSvgaCallback(classicSVGAImageView))

        classicSVGAImageView?.visibility = View.VISIBLE
        durationTv?.visibility = View.GONE
    }

    /**
     * 停止播放动画
     *
     * @param position       消息位置
     * @param imgView        按钮背景控件
     * @param classicSVGAImageView    经典动画控件
     * @param durationTv     时长显示控件
     */
    private fun stopPlayAnimation(
        position: Int,
        imgView: ImageView?,
        classicSVGAImageView: SVGAImageView?,
        durationTv: TextView?
    ) {
        // Restores the idle image, stops and clears the SVGA animation, and shows the duration
        // text again.
        imgView?.setImageResource(R.mipmap.pa)
        // 停止svgaImageView动画
        classicSVGAImageView?.stopAnimation(true)

        classicSVGAImageView?.visibility = View.GONE
        durationTv?.visibility = View.VISIBLE
    }

    override fun receiverEvent(event: Event<*>) {
        when (event.getKey()) {
            //礼物刷新
            "get_gift_list" -> {
                // Shows the cached gift list first, then reloads gifts and wallet from the
                // network.
                showGiftList()
                presenter.loadGifts()
                presenter.loadWallet()
            }
            //刷新金币

            "get_im_wallet" -> {

                presenter.loadWallet()
            }

            "update_wallet" -> {

                // Applies a balance pushed on the bus without a network call.
                var walletBean = event.getData() as MyWalletBean
                binding.llGiftLayout.tvYueXiaBalance.text = walletBean?.data?.wallet?.gold.toString()
            }
            "ws/im/intimacy" -> {
                val intimacyUpdate = GsonUtils.fromJson(event.getData() as String, IntimacyUpdateBean::class.java)
                val userId = AccountUtils.toOnlyNumber(account).toLong()
                // Updates apply only when this peer is the sender or the receiver.
                if (intimacyUpdate.data?.fromUserId == userId || intimacyUpdate.data?.toUserId == userId) {
                    if (intimacyBean != null) {
                        // Intimacy is requested again only when the value crosses 1.0 upward: 0.6
                        // → 1.2 triggers a request, but 1.2 → 1.5 does not. The new value is
                        // stored either way, while intimacyBean exists.
                        if ((intimacyBean?.data?.intimacy ?: 0.0) < 1.0 && intimacyUpdate.data!!.value >= 1.0) {
                            presenter.getIntimacy(AccountUtils.toOnlyNumber(account), false)
                        }
                        intimacyBean?.data?.intimacy = intimacyUpdate.data!!.value
                    }
                }
            }
            "ws/diamond/income" -> {


                var income = event.getData() as String
                var jsonObject = JSONObject(income).getJSONObject("data")
                // Only income of type im shows the reward toast with its amount. Malformed JSON
                // makes JSONObject throw.
                if (jsonObject.getString("type") == "im") {

                    RewardToast.showRewardToast(getContext(), jsonObject.getDouble("amount"))
                }
            }
        }
    }

    override fun onRecordStart() {
        binding.vImRecordBg.visibility = View.VISIBLE
    }

    override fun onRecordCancel() {
        binding.vImRecordBg.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Back first closes the bottom panel if it is shown; only a second press leaves the
        // screen.
        if (binding.rlIMBottomLayout.isShown) {
            binding.rlIMBottomLayout.visibility = View.GONE
            keyboardHelper.hidePanel()

        } else {
            super.onBackPressed()

        }
    }

    override fun onDestroy() {
        reasonDialog?.dismiss()
        // Removes the three observers registered in initView. The receipt observer is handled in
        // onStop.
        observeMessages(false)
        animator?.cancel()
        // Releases the helper when it exists; otherwise stops the SVGA view directly.
        if (giftAnimHelper != null) {
            giftAnimHelper?.release()
        } else {
            binding.svgaIM.stopAnimation()
            binding.svgaIM.clearAnimation()
        }
        super.onDestroy()
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Empty input returns false, so the editor action is not consumed.
        if (StringUtils.isEmpty(v?.text.toString())) {
            return false
        }
        // Keyboard sending works only for accounts that isServiceAccount accepts, and then follows
        // imStatus. The action is consumed, returning true, even when nothing is sent.
        if (isServiceAccount()) {
            if (imUserCard?.data?.imStatus?.toInt() == 1) {
                val textMessage = MessageBuilder.createTextMessage(account, sessionType, v?.text.toString())
                binding.editIMSend.setText("")
                sendMessage2(textMessage, false)

            } else if (imUserCard?.data?.imStatus?.toInt() == 2) {
                val textMessage = MessageBuilder.createTextMessage(account, sessionType, v?.text.toString())
                binding.editIMSend.setText("")
                saveMessageLocally(textMessage)
            } else if (imUserCard?.data?.imStatus?.toInt() == 3) {
                ToastUtils.showShort(imUserCard?.data?.imPrompt)
            }
        }
        return true
    }


    fun isServiceAccount(): Boolean {
        // True when the account contains eve. The gallery, camera, gift and keyboard paths, and
        // status 1 of the send button, return early or skip when it is false.
        return account.contains("eve")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.o3 -> finish()

            //相册
            R.id.du -> {
                if (!isServiceAccount()) {
                    return
                }
                // Picked images go to sendMedia, which applies the imStatus rule per file. A
                // cancel does nothing.
                MediaPickerHelper.openGallery(
                    this,
                    9, false,
                    2
                ).setCompressEngine(MediaPickerHelper.compressEngine(500))
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {

                            if (result != null) sendMedia(
                                result,
                            )
                        }

                        override fun onCancel() {
                        }
                    })
            }

            R.id.pb -> {
                val content = binding.editIMSend.text.toString()
                // Status 1 needs non-empty text and an accepted account. Status 2 stores the text
                // locally without those checks, and status 3 shows the prompt.
                if (imUserCard?.data?.imStatus?.toInt() == 1 && StringUtils.isNotEmpty(content) && isServiceAccount()) {

                    val textMessage = MessageBuilder.createTextMessage(account, sessionType, content)
                    binding.editIMSend.setText("")
                    sendMessage2(textMessage, false)
                } else if (imUserCard?.data?.imStatus?.toInt() == 2) {

                    val textMessage = MessageBuilder.createTextMessage(account, sessionType, content)
                    binding.editIMSend.setText("")
                    saveMessageLocally(textMessage)

                } else if (imUserCard?.data?.imStatus?.toInt() == 3) {

                    ToastUtils.showShort(imUserCard?.data?.imPrompt)
                }
            }

            R.id.fd -> {


                if (!isServiceAccount()) {
                    return
                }
                // Camera results follow the same sendMedia path as the gallery.
                PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                    .setCompressEngine(MediaPickerHelper.cameraCompressEngine())
                    .setLanguage(2)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {

                            if (result != null) sendMedia(
                                result,
                            )
                        }

                        override fun onCancel() {
                        }
                    })
            }

            // 赠送礼物
            R.id.fj -> {
                if (!isServiceAccount()) {
                    return
                }
                // -1 means no gift is selected.
                if (binding.llGiftLayout.gvIM.selectGiftId == -1) {
                    ToastUtils2.showToast(getContext(), R.string.aa2)

                    return
                }
                // Quantity comes from the checked option: 1, 11, 33 or 77, with 1 when none
                // matches.
                var mCount = 1
                if (!binding.llGiftLayout.rbtnGift1.isChecked) {
                    mCount = if (binding.llGiftLayout.rbtnGift11.isChecked) {
                        11
                    } else if (binding.llGiftLayout.rbtnGift33.isChecked) {
                        33
                    } else if (binding.llGiftLayout.rbtnGift77.isChecked) {
                        77
                    } else {
                        1
                    }
                }
                presenter.sendGift(
                    getActivity(), AccountUtils.toOnlyNumber(account),
                    binding.llGiftLayout.gvIM.selectGiftId,
                    mCount
                )
            }
            R.id.im -> {
                // Returns silently until the user card has loaded.
                val user = userData?.user ?: return
                ActivityRouteUtils.openCoinSellerTransfer(this, user)
            }
            R.id.x8 -> {
                // Opens the recharge dialog only once the card is loaded.
                if (userData != null) {
                    RechargeDialogHelper.show(
                        this,
                        supportFragmentManager,
                        "from=im&toUserId=${this.userData!!.user!!.id}&position=giftDialog"
                    )
                }

            }

        }
    }

    private fun showGiftList() {
        // Reads the JSON cached by onGiftList; an empty cache leaves the grid as it is.
        var listBeanCache: String? = LocalCacheUtils.getString(LocalStore.getInstance().giftListKey)
        if (StringUtils.isNotEmpty(listBeanCache)) {
            var giftBean: GiftListBean = GsonUtils.fromJson(listBeanCache, GiftListBean::class.java)
            binding.llGiftLayout.gvIM.setData(false, false, giftBean?.data?.list)

        }
    }

    private fun svgaAnimHelper(context: Context) {
        // Binds the helper to the svgaIM view; onDestroy's fallback stops that same view when no
        // helper exists.
        giftAnimHelper = SvgaAnimHelper(context, binding.svgaIM)
    }

    /**
     * im启动的动画
     */
    private fun imCallSvgaCallback(): SVGAParser.ParseCompletion? {
        val parseCompletion: SVGAParser.ParseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {}

            override fun onError() {}
        }
        return parseCompletion
    }

    /**
     * im语音动画
     */
    private fun imVoiceSvgaCallback(classicSVGAImageView: SVGAImageView?): SVGAParser.ParseCompletion? {
        val parseCompletion: SVGAParser.ParseCompletion = object : SVGAParser.ParseCompletion {
            // Sets the decoded item on the view and starts it only after decoding completes;
            // errors are ignored.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                classicSVGAImageView?.setVideoItem(videoItem)
                classicSVGAImageView?.startAnimation()
            }

            override fun onError() {}
        }
        return parseCompletion
    }

    /**
     * 监听消息接收通知。
     *
     * @param on 开启或关闭监听开关。
     */
    private fun observeMessages(on: Boolean) {
        // The same flag turns the receive, status and revoke observers on or off together.
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(messagesObserver, on)
        //监听消息状态
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, on)
        //监听消息撤回
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(revokeObserver, on)
    }

    private fun sendMedia(result: ArrayList<LocalMedia?>?) {
        result?.forEach {
            // Each picked item uses its compressed file when compression ran, otherwise its real
            // path.
            val file = if (it?.isCompressed==true) File(it?.compressPath)
            else File(it?.realPath)
            // imStatus is checked for every file, so with status 3 the prompt shows once per
            // picked item.
            if (imUserCard?.data?.imStatus?.toInt() == 1) {

                val messagePicture = MessageBuilder.createImageMessage(account, sessionType, file,file.name)
                sendMessage2(messagePicture, false)
            } else if (imUserCard?.data?.imStatus?.toInt() == 2) {

                val messagePicture = MessageBuilder.createImageMessage(account, sessionType, file,file.name)
                saveMessageLocally(messagePicture)

            } else if (imUserCard?.data?.imStatus?.toInt() == 3) {
                ToastUtils.showShort(imUserCard?.data?.imPrompt)

            }
        }
    }

    private fun saveMessageLocally(it: IMMessage?) {
        // Stores the message in the local database only; nothing is sent to the peer.
        NIMClient.getService(MsgService::class.java).saveMessageToLocal(it!!, true)
    }

    /**
     * 获取网易云信IM账号
     *
     * @return 网易云信账号
     */
    fun getAccount(): String {
        return account
    }

    /**
     * 获取聊天ViewModel
     *
     * @return ChatVM实例
     */
    fun getChatVM(): ChatVM {
        return chatViewModel.value
    }

    /**
     *  隐藏软键盘
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window has a decor; then nothing is hidden.
        val view = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     *  判断触摸事件是否在指定视图外部
     *
     * @param view 指定视图
     * @param event 触摸事件
     * @return 如果触摸事件在视图外部则返回true，否则返回false
     */
    private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        // Outside means left of, right of, above or below the view's on-screen bounds. For
        // example, a view at (0,1500) of size 1080x200 counts y=1400 as outside.
        return event.x < x || event.x > x + view.width || event.y < y || event.y > y + view.height
    }

    /**
     * 重写dispatchTouchEvent方法, 监听触摸事件，实现点击屏幕隐藏软键盘、表情相关.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN inside the input box, but outside the send button and the bottom layout,
        // the bottom panel is closed and the keyboard is hidden if the focused view was touched.
        // The event is then dispatched normally. Other actions go to the window first and fall
        // back to onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 判断点击是否在输入框内
            if (ViewTouchUtils.isTouchInside(binding.editIMSend, ev)) {
                // 判断点击是否在发送按钮或者底部区域之外
                if (isTouchOutside(binding.iBtnSendMessage, ev) && isTouchOutside(binding.rlIMBottomLayout, ev)) {
                    // 获取当前焦点视图
                    val view = currentFocus
                    // 如果底部区域可见，则隐藏
                    if (binding.rlIMBottomLayout.visibility == View.VISIBLE) {
                        binding.rlIMBottomLayout.visibility = View.GONE
                        keyboardHelper.hidePanel()
                    }
                    if (view != null && ViewTouchUtils.isTouchInside(view, ev)) {
                        hideKeyboard()
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        if (window?.superDispatchTouchEvent(ev) == true) {
            return true
        }
        return onTouchEvent(ev)
    }

    companion object {

        /**
         * 启动
         *
         * @param context 上下文
         * @param imUrl   im
         */
        fun start(context: Context, imUrl: String?) {
            // Null or empty accounts do not open the screen, which keeps the !! in initData from
            // throwing.
            if (imUrl.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, CoinSellerChatActivity::class.java)
            intent.putExtra("imUsername", imUrl)
            context.startActivity(intent)
        }
    }

 

    /**
     * pageSize is both the query limit and the threshold onMessagesLoaded uses to decide whether
     * older pages remain.
     */
    private val pageSize = 50
    private val queryDirection = QueryDirectionEnum.QUERY_OLD
    /**
     * Checked in onActivityResult: RESULT_CLEAR empties the list, and RESULT_REFRESH reloads
     * intimacy.
     */
    private val REQUEST_CODE = 5001
    private val RESULT_CLEAR: Int = 5002
    private val RESULT_REFRESH: Int = 5003

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CLEAR) {
                //清空聊天记录
                adapter.setNewData(null)
            } else if (resultCode == RESULT_REFRESH) {
                // Only intimacy is reloaded; the message list is left as it is.
                presenter.getIntimacy(AccountUtils.toOnlyNumber(account), false)
            }
        }
    }

    /**
     * SVGA 资源加载回调
     */
    class SvgaLoadCallback(private val imageView: SVGAImageView?) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // The drawable is set before startAnimation is called, so the view has content first.
            imageView?.setImageDrawable(SVGADrawable(videoItem))
            // Starts the animation on the view once the decoded drawable is in place; errors are
            // ignored.
            imageView?.startAnimation()
        }

        override fun onError() {}
    }

    /**
     * SVGA 加载回调，不处理结果
     */
    class NoOpSvgaCallback : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {}

        override fun onError() {}
    }
}

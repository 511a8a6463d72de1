/*
 * Holds the state of one chat room screen in LiveData fields and routes incoming room events into
 * them. As a ChatRoomListener it takes callbacks for volume, mic queue, mute, unread count and
 * errors. dispatchMessage sorts each message by its numeric type into a matching field or into
 * extension helpers such as setRoomInfo and setPkEntity. The UI observes these fields, some
 * through helpers bound to a LifecycleOwner. A Timer started at construction calls getTop3UserList
 * repeatedly, and onCleared stops it and unregisters from the room manager.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.alsavik.alsavik.R

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomGiftEntity
import com.alsavik.app.chatroom.entity.ChatRoomLuckGiftResultEntity
import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.ChatRoomRankListEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.PkConfigEntity
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator
import com.alsavik.app.chatroom.vm.extend.ChatRoomExtras
import com.alsavik.app.chatroom.vm.extend.getTop3UserList
import com.alsavik.app.chatroom.vm.extend.postPkEntity
import com.alsavik.app.chatroom.vm.extend.refreshRoomState
import com.alsavik.app.chatroom.vm.extend.setPkEntity
import com.alsavik.app.chatroom.vm.extend.setPkInfo
import com.alsavik.app.chatroom.vm.extend.setRoomInfo
import com.alsavik.app.chatroom.vm.extend.setSelfAllowMsg
import com.alsavik.app.chatroom.vm.extend.setSelfAllowVoice
import com.alsavik.app.entity.ChatRoomAlertStyleEntity
import com.alsavik.app.entity.GameEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.example.common.base.mvvm.BaseViewModel

import listener.ChatRoomListener

import java.util.Timer
import java.util.TimerTask

/**
 * Most callbacks here assign with value, which LiveData only allows on the main thread, so those
 * callbacks must arrive on it; only the postValue paths accept other threads.
 */
class ChatRoomVM : BaseViewModel(), ChatRoomListener {

    /**
     * Readable from outside but written only through setSelectedGift; passing null clears the
     * selection.
     */
    var selectedGift: ChatRoomGiftEntity? = null
        private set

    fun setSelectedGift(gift: ChatRoomGiftEntity?) {
        selectedGift = gift
    }

    val roomEntity = MutableLiveData<ChatRoomEntity>()

    val roomInfo = MutableLiveData<RoomInfoEntity>()

    /**
     * Replaced as a whole by onMicQueueUpdated, which stores the map the listener passes in rather
     * than merging it into the previous one.
     */
    val micQueue = MutableLiveData<Map<Int, ChatRoomMicQueueEntity>>()

    val micEntry = MutableLiveData<Map.Entry<Int, ChatRoomMicQueueEntity>>()

    val micUserIds = MutableLiveData<List<Int>>()

    val chatMessage = MutableLiveData<ChatRoomMessageEntity>()

    val walletData = MutableLiveData<MyWalletBean.DataBean>()

    val giftList = MutableLiveData<List<ChatRoomGiftEntity>>()

    val topGiftList = MutableLiveData<List<ChatRoomGiftEntity>>()
    val backpackGiftList = MutableLiveData<List<ChatRoomGiftEntity>>()

    val joinedState = MutableLiveData<Boolean>()

    val requestPending = MutableLiveData<Boolean>()

    /**
     * Starts at 0 so an observer gets a count before the first setUnreadCount call.
     */
    val unreadCount = MutableLiveData<Int>(0)

    val errorState = MutableLiveData<Boolean>()

    val muteState = MutableLiveData<Boolean>()

    val luckGiftResult = MutableLiveData<ChatRoomLuckGiftResultEntity>()

    val volumeMap = MutableLiveData<Map<Int, Float>>()

    val rankList = MutableLiveData<ChatRoomRankListEntity>()

    val responseData = MutableLiveData<BaseResponse>()

    val giftMessage = MutableLiveData<ChatRoomMessageEntity>()

    val pkConfig = MutableLiveData<PkConfigEntity>()

    val pkEntity = MutableLiveData<PkEntity>()
    val pkEndEntity = MutableLiveData<PkEntity>()

    val pkResult = MutableLiveData<PkEntity>()
    private var alertStyle: ChatRoomAlertStyleEntity? = null

    fun getAlertStyle(): ChatRoomAlertStyleEntity? = alertStyle

    fun setAlertStyle(style: ChatRoomAlertStyleEntity?) {
        alertStyle = style
    }

    val seatMessage = MutableLiveData<ChatRoomMessageEntity>()
    val noticeMessage = MutableLiveData<ChatRoomMessageEntity>()

    val messageData = MutableLiveData<ChatRoomMessageEntity>()

    /**
     * Both counters start at 0 for the same reason, so observers never see them empty.
     */
    val micCount = MutableLiveData<Int>(0)

    val onlineCount = MutableLiveData<Int>(0)

    val refreshState = MutableLiveData<Boolean>()

    val liveState = MutableLiveData<Boolean>()

    val roomLockState = MutableLiveData<Boolean>()

    val userContainer = MutableLiveData<ChatRoomUserContainerEntity?>()

    val game = MutableLiveData<GameEntity>()

    val extendHelper = ChatRoomExtras()

    val roomLevel = MutableLiveData<Int>()

    val pkStatus = MutableLiveData<PkEntity?>()

    val pkLiveData = MutableLiveData<PkEntity?>()

    val refreshRoomInfoState = MutableLiveData<Boolean>()

    val followState = MutableLiveData<Boolean>()

    val loadingState = MutableLiveData<Boolean>()

    /**
     * Each repository is built on first access; Kotlin's default lazy mode synchronizes that first
     * build, so two threads still get one instance.
     */
    val chatRoomRepository : ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    val userRepository : UserRepository by lazy {
        UserRepository()
    }

    val walletRepository : WalletRepository by lazy {
        WalletRepository()
    }

    val memberRepository : ChatRoomMemberRepository by lazy {
        ChatRoomMemberRepository()
    }

    /**
     * Comes from getInstance, so it is a shared manager rather than one owned by this view model.
     */
    val roomManager : ChatRoomManager2 by lazy {
        ChatRoomManager2.getInstance()
    }

    val commonRepository : CommonRepository by lazy {
        CommonRepository.getInstance()
    }

    /**
     * java.util.Timer starts its own thread on creation, which keeps running until cancel is
     * called in onCleared.
     */
    val refreshTimer = Timer()

    init {
        // Reload the top users right away and then every five minutes
        refreshTimer.schedule(
            object : TimerTask() {
                // Runs on the Timer thread, not the main thread, first with no delay and then
                // every 1000 * 60 * 5L = 300000 ms; the L keeps the product a Long.
                override fun run() {
                    getTop3UserList()
                }
            },
            0,
            1000 * 60 * 5L
        )
    }

    fun getGameValue(): GameEntity? {
        return game.value
    }

    /**
     * postValue may be called from any thread; if several posts land before the main thread runs,
     * observers get only the last one.
     */
    fun postGame(entity: GameEntity?) {
        game.postValue(entity)
    }

    override fun setUnreadCount(count: Int) {
        unreadCount.value = count
    }

    /**
     * Shows the same toast as onRequestFailed and raises errorState synchronously, so it must run
     * on the main thread.
     */
    override fun onNetworkError() {
        ToastUtils.showShort(R.string.aey)
        errorState.value = true
    }

    /**
     * Uses postValue, unlike the other error callbacks, so it may be called off the main thread
     * and the change reaches observers later.
     */
    override fun onRequestStarted() {
        errorState.postValue(true)
    }

    override fun onRequestFailed() {
        ToastUtils.showShort(R.string.aey)
        errorState.value = true
    }

    override fun onVolumeUpdated(data: MutableMap<Int, Float>) {
        volumeMap.value = data
    }

    /**
     * Leaving the room changes no state in this view model.
     */
    override fun onRoomLeft() {
    }

    override fun onMicQueueUpdated(data: MutableMap<Int, ChatRoomMicQueueEntity>) {
        micQueue.value = data
    }

    fun observeUserContainer(owner: LifecycleOwner, observer: Observer<ChatRoomUserContainerEntity?>) {
        userContainer.observe(owner, observer)
    }

    fun observeMicEntry(owner: LifecycleOwner, observer: Observer<Map.Entry<Int, ChatRoomMicQueueEntity>>) {
        micEntry.observe(owner, observer)
    }

    fun observeGame(owner: LifecycleOwner, observer: Observer<GameEntity>) {
        game.observe(owner, observer)
    }

    override fun onMuteChanged(
        muted : Boolean,
        message: ChatRoomMessageEntity
    ) {
        // muteState is posted and reaches observers later, while setSelfAllowVoice runs at once
        // with the same flag.
        muteState.postValue(muted)
        setSelfAllowVoice(muted)
    }

    override fun onMicUserIdsUpdated(data: MutableList<Int>) {
        micUserIds.value = data
    }

    fun observeMessage(owner: LifecycleOwner, observer: Observer<ChatRoomMessageEntity?>) {
        messageData.observe(owner, observer)
    }

    /**
     * Closes the general, PK and gift dialogs before publishing the new container, so observers
     * react with those dialogs already dismissed.
     */
    fun updateUserContainer(data: ChatRoomUserContainerEntity) {
        ChatRoomDialogNavigator.hideAllDialogs(this)
        ChatRoomDialogNavigator.hidePkDialogs(this)
        ChatRoomDialogNavigator.hideGiftDialogs(this)

        userContainer.value = data
    }

    /**
     * Each message takes exactly one branch, and any type not listed falls through to chatMessage;
     * for example a type 1102 gift message fills both giftMessage and chatMessage, while type 8000
     * with subType 8003 triggers refreshRoomState and never reaches chatMessage.
     */
    override fun dispatchMessage(
        data: ChatRoomMessageEntity
    ) {
        when (data.type) {
            4 -> {
                // 房间信息
                if (data.roomInfo != null)
                    // The null check above guards the !!, so a type 4 message without room info is
                    // dropped silently.
                    setRoomInfo(data.roomInfo!!)
            }
            1100 -> {
                seatMessage.value = data
            }
            1200 -> {
                messageData.value = data
            }
            1300 -> {
                noticeMessage.value = data
            }
            8000 -> {
                if (data.subType == 8003) {
                    refreshRoomState()
                } else {
                    chatMessage.value = data
                }
            }
            1303 -> {
                // Types 1303 and 1304 mirror each other: for "MSG" 1303 passes false and 1304
                // passes true to setSelfAllowMsg, for "VOICE" 1303 passes true and 1304 passes
                // false to setSelfAllowVoice; any other obj value changes nothing.
                if (data.obj == "MSG") {
                    setSelfAllowMsg(false)
                } else if (data.obj == "VOICE") {
                    setSelfAllowVoice(true)
                }
            }
            1304 -> {
                if (data.obj == "MSG") {
                    setSelfAllowMsg(true)
                } else if (data.obj == "VOICE") {
                    setSelfAllowVoice(false)
                }
            }
            1102 -> {
                // 礼物
                giftMessage.value = data
                chatMessage.value = data
            }
            1103 -> {
                // 幸运礼物结果
                luckGiftResult.value = data.luckGiftResultEntity
            }
            1104 -> {
                // The three PK types each hand data.pkEntity to a different extension helper; 1106
                // goes through the post variant.
                setPkInfo(data.pkEntity)
            }
            1105 -> {
                setPkEntity(data.pkEntity)
            }
            1106 -> {
                postPkEntity(data.pkEntity)
            }
            else -> {
                chatMessage.value = data
            }
        }
    }

    /**
     * Timer.cancel stops future runs but lets a task already running finish, so one last
     * getTop3UserList call may still complete after this.
     */
    override fun onCleared() {
        super.onCleared()
        refreshTimer.cancel()
        roomManager.unregister(this)
    }
}

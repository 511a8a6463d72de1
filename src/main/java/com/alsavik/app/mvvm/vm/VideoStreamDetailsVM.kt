/*
 * Runs the chat and server side of a live-stream viewing screen: it joins a NetEase NIM chat room,
 * turns room messages and notifications into VideoStreamMessageEntity items for the UI, and wraps
 * repository calls for entering and quitting the stream, the wallet, following and checking a
 * message before it is sent. joinChatRoom must run first, because it sets imRoomId, registers the
 * three observers and fills roomExtension, which every later text carries. Incoming messages,
 * login status and send results arrive through those observers and reach the UI through the
 * LiveData fields. leaveChatRoom, called from quitLiveStream and onCleared, unregisters the
 * observers and exits the room.
 */
package com.alsavik.app.mvvm.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.base.common.base.BaseApplication
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.VideoStreamMessageEntity
import com.alsavik.app.entity.WatchLiveEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.VideoStreamRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.example.common.base.mvvm.BaseViewModel
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import org.json.JSONObject
import com.blankj.utilcode.util.GsonUtils

class VideoStreamDetailsVM : BaseViewModel() {

    /**
     * Set by joinChatRoom; incoming messages and status changes for any other room id are ignored,
     * and sendPendingText addresses texts to this id.
     */
    var imRoomId: String? = null

    var liveStreamUser: LiveStreamUserEntity? = null

    private val videoStreamRepository: VideoStreamRepository by lazy { VideoStreamRepository() }

    private val walletRepository: WalletRepository by lazy { WalletRepository() }

    private val userRepository: UserRepository by lazy { UserRepository() }

    /**
     * Filled by joinChatRoom with the current user as JSON under "roomUser" plus a scene value;
     * the same map is the enter-room extension and the remoteExtension of each text from
     * sendPendingText, which is where onReceiveMessages reads roomUser back.
     */
    private val roomExtension = HashMap<String, Any>()

    /**
     * Kept as a field so that the instance registered in joinChatRoom is the same one passed with
     * false in leaveChatRoom.
     */
    private val messageObserver = Observer<List<ChatRoomMessage>> { onReceiveMessages(it) }

    private val onlineStatusObserver = Observer<ChatRoomStatusChangeData> { onOnlineStatusChanged(it) }

    private val msgStatusObserver = Observer<ChatRoomMessage> { onMessageStatusChanged(it) }

    val watchLiveData = MutableLiveData<DataResponse<WatchLiveEntity>>()

    val responseLiveData = MutableLiveData<BaseResponse>()

    val messageLiveData = MutableLiveData<VideoStreamMessageEntity>()

    val sendStatusLiveData = MutableLiveData<Boolean>()

    val walletLiveData = MutableLiveData<MyWalletBean.DataBean>()

    val followLiveData: MutableLiveData<BaseResponse> by lazy { MutableLiveData<BaseResponse>() }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun deliverMessage(entity: VideoStreamMessageEntity) {
        // Each entity gets its own posted runnable and so its own setValue on the main thread,
        // whereas LiveData.postValue keeps only the latest pending value.
        mainHandler.post { messageLiveData.value = entity }
    }

    /**
     * Runs on the IM callback, so each result is handed to the main thread one by one and every
     * message of a batch reaches observers in order.
     */
    private fun onReceiveMessages(result: List<ChatRoomMessage>) {
        result.forEach {
            if (it.sessionId == imRoomId) {
                val messageEntity = VideoStreamMessageEntity()
                if (!it.remoteExtension.isNullOrEmpty()) {
                    try {
                        // A missing or unparsable roomUser leaves roomUser unset, and the message
                        // is still handled.
                        messageEntity.roomUser = Gson().fromJson(it.remoteExtension["roomUser"].toString(), UserBean::class.java)
                    } catch (e: Exception) {
                    }
                }
                // A fromAccount that isn't numeric after the replace leaves userId at its default
                // instead of dropping the message.
                try {
                    // the IM account is the numeric user id with an "eve" prefix
                    messageEntity.userId = it.fromAccount.replace("eve", "").toLong()
                } catch (e: Exception) {
                }
                messageEntity.nickname = it.chatRoomMessageExtension.senderNick
                // Text becomes type 2 and member-in notifications become type 3, while custom
                // subtypes 102, 103 and 104 keep their own number; any other custom subtype
                // produces nothing.
                when (it.msgType) {
                    MsgTypeEnum.text -> {
                        messageEntity.type = 2
                        messageEntity.text = it.content
                        deliverMessage(messageEntity)
                    }
                    MsgTypeEnum.notification -> handleNotification(it, messageEntity)
                    MsgTypeEnum.custom -> {
                        when (it.subtype) {
                            // gift message
                            102 -> {
                                messageEntity.type = 102
                                // If the gift attachment fails to parse, the message is still
                                // delivered as type 102 with no attachment.
                                try {
                                    messageEntity.attachment = (
                                        GsonUtils.fromJson(it.attachStr, GiftAttachment::class.java)
                                    )
                                } catch (e: Exception) {
                                }
                                deliverMessage(messageEntity)
                            }
                            103 -> {
                                messageEntity.type = 103
                                deliverMessage(messageEntity)
                            }
                            // carries a WatchLiveEntity under "data"
                            104 -> {
                                // Type is set and the message delivered only after attachStr and
                                // its "data" object both parse; any failure drops it without a
                                // log.
                                try {
                                    val jsonObject = JSONObject(it.attachStr)
                                    messageEntity.watchLiveEntity = Gson().fromJson(jsonObject.getJSONObject("data").toString(), WatchLiveEntity::class.java)
                                    messageEntity.type = 104
                                    deliverMessage(messageEntity)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    else -> {
                        // Unrecognised message types are still delivered, marked -1, and logged
                        // with their attachment.
                        messageEntity.type = -1
                        deliverMessage(messageEntity)
                        LogUtils.d("收到未知类型消息," + it.msgType + "," + it.attachment)
                    }
                }
            }
        }
    }

    /**
     * Handles the send result of a text from sendPendingText, building the same shape as a
     * received text so a success echoes the sender's own line into messageLiveData. Only success
     * and fail act, each ending the loading started in checkPreVideoStreamIm; any other status
     * leaves loading shown.
     */
    private fun onMessageStatusChanged(it: ChatRoomMessage) {
        val messageEntity = VideoStreamMessageEntity()
        if (!it.remoteExtension.isNullOrEmpty()) {
            try {
                messageEntity.roomUser = Gson().fromJson(it.remoteExtension["roomUser"].toString(), UserBean::class.java)
            } catch (e: Exception) {
            }
        }
        try {
            messageEntity.userId = it.fromAccount.replace("eve", "").toLong()
        } catch (e: Exception) {
        }
        messageEntity.type = 2
        messageEntity.text = it.content
        if (it.status == MsgStatusEnum.success) {
            sendStatusLiveData.postValue(true)
            messageLiveData.postValue(messageEntity)
            hideLoading()
        } else if (it.status == MsgStatusEnum.fail) {
            sendStatusLiveData.postValue(false)
            hideLoading()
        }
    }

    /**
     * Only LOGINED for this room acts, and every such report appends the system messages again,
     * for example after a reconnect.
     */
    private fun onOnlineStatusChanged(status: ChatRoomStatusChangeData) {
        if (status.roomId == imRoomId) {
            when (status.status) {
                StatusCode.CONNECTING -> {
                }
                StatusCode.LOGINING -> {
                }
                StatusCode.LOGINED -> addSystemMessages()
                StatusCode.INVALID -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Emits up to three local entries with setValue, in order: type 1 announcement, type 4
     * invitation, and type 5 only when liveStreamUser is a UserBean whose liked is 0.
     */
    private fun addSystemMessages() {
        val systemMessage = BaseApplication.getContext().getString(R.string.video_stream_announcement)
        val messageEntity1 =
            VideoStreamMessageEntity(1, systemMessage)
        messageLiveData.setValue(messageEntity1)
        val greeting = BaseApplication.getContext().getString(R.string.video_stream_call_invitation)
        val messageEntity2 = VideoStreamMessageEntity(4, greeting)
        messageLiveData.setValue(messageEntity2)
        if (liveStreamUser is UserBean) {
            val userBean = liveStreamUser as UserBean
            if (userBean.liked == 0) {
                val messageEntity3 = VideoStreamMessageEntity(5)
                messageLiveData.setValue(messageEntity3)
            }
        }
    }

    /**
     * The response is published either way; on success the loading stays shown until
     * onMessageStatusChanged sees the send succeed or fail, while a failed check hides it here.
     */
    fun checkPreVideoStreamIm(streamId: String, message: String) {
        launch {
            showLoading()
            val response =
                request { videoStreamRepository.checkPreVideoStreamIm(streamId, message) }
            responseLiveData.setValue(response)
            if (response.isSuccess) {
                sendPendingText(message)
            } else {
                hideLoading()
            }
        }
    }

    /**
     * A null or empty id does nothing; otherwise each observer is unregistered with false and the
     * room is exited.
     */
    private fun leaveChatRoom(roomId: String?) {
        if (!roomId.isNullOrEmpty()) {
            NIMClient.getService(ChatRoomServiceObserver::class.java)
                .observeReceiveMessage(messageObserver, false)
            NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
            NIMClient.getService(ChatRoomServiceObserver::class.java)
                .observeOnlineStatus(onlineStatusObserver, false)
            NIMClient.getService(ChatRoomServiceObserver::class.java)
                .observeMsgStatus(msgStatusObserver, false)
        }
    }

    fun getWallet() {
        launch {
            // A failed response publishes nothing to walletLiveData.
            val response = request { walletRepository.getWallet() }
            if (response.isSuccess) {
                walletLiveData.setValue(response.data)
            }
        }
    }

    fun enterLiveStream(data: LiveStreamUserEntity) {
        launch {
            // The whole response is published, failures included, so observers must check it.
            val response = request { videoStreamRepository.enterLiveStream(data.id) }
            watchLiveData.setValue(response)
        }
    }

    /**
     * Only ChatRoomNotificationAttachment is handled: member-in replaces the sender nick with the
     * operator's and is delivered as type 3, while exits and other types are only logged.
     */
    private fun handleNotification(it: ChatRoomMessage, messageEntity: VideoStreamMessageEntity) {
        when (val attachment = it.attachment) {
            is ChatRoomNotificationAttachment -> {
                when (attachment.type) {
                    NotificationType.ChatRoomMemberIn -> {
                        messageEntity.nickname = attachment.operatorNick
                        messageEntity.type = 3
                        deliverMessage(messageEntity)
                        LogUtils.d("成员进入\n" + it.attachment)
                    }
                    NotificationType.ChatRoomMemberExit -> {
                        LogUtils.d(
                            "成员离开\n" + attachment.operator + "," + attachment.operatorNick
                        )
                    }
                    else -> {
                        LogUtils.d("收到未知通知类型消息," + attachment.type + "," + it.attachment)
                    }
                }
            }
        }
    }

    fun quitLiveStream(userId: Long, roomId: String?) {
        launch {
            // The chat room is left after this request completes, whatever its result.
            val response = request { videoStreamRepository.quitLiveStream(userId) }
            leaveChatRoom(roomId)
        }
    }

    fun follow(isFollow: Boolean, targetId: String) {
        launch {
            showLoading()
            val response = request { userRepository.follow(isFollow, targetId) }
            // Only follow results reach followLiveData; an unfollow result is not published, and
            // loading is hidden in both cases.
            if (isFollow) {
                followLiveData.setValue(response)
            }
            hideLoading()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Leaves the room stored by the last joinChatRoom, unregistering the observers that
        // reference this view model.
        leaveChatRoom(imRoomId)
    }

    fun joinChatRoom(data: LiveStreamUserEntity) {
        // Both fields are replaced before the empty check, so an entity without a room id still
        // clears the previous imRoomId.
        imRoomId = data.imRoomId
        liveStreamUser = data
        if (imRoomId.isNullOrEmpty()) {
            return
        }
        // Observers are registered before enterChatRoomEx, so status reports from the join,
        // including LOGINED, are caught.
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(messageObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeMsgStatus(msgStatusObserver, true)
        val enterRoomData = EnterChatRoomData(imRoomId)
        enterRoomData.setLoginAuthType(1)
        // The room token supplied to the SDK is the one carried by the entity passed in.
        enterRoomData.setChatRoomAuthProvider { _, _ -> data.imRoomToken }
        enterRoomData.setAvatar(MyApplication.getCurrentUser().avatar)
        // roomUser is stored as a JSON string, which is why onReceiveMessages parses it through
        // toString.
        roomExtension["roomUser"] = Gson().toJson(MyApplication.getCurrentUser())
        roomExtension["scene"] = "live"
        enterRoomData.setExtension(roomExtension)
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(enterRoomData, 1)
    }

    /**
     * Needs joinChatRoom first for imRoomId and roomExtension; its outcome comes back through
     * msgStatusObserver, not a return value.
     */
    private fun sendPendingText(bundle: String) {
        val chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(imRoomId, bundle)
        chatRoomMessage.remoteExtension = roomExtension
        chatRoomMessage.env = "duoyop2p"
        NIMClient.getService(ChatRoomService::class.java).sendMessage(chatRoomMessage, false)
    }
}

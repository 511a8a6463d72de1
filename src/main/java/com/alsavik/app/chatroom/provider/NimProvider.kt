/*
 * Connects one chat room to the NIM chat-room SDK and turns SDK events into ChatRoomMessageEntity
 * objects for the delegate. enterRoom resets any previous room, registers four SDK observers,
 * records the announcement and asks the SDK to enter. After a successful login, the status
 * observer fetches the room queue. Incoming messages are routed by message type and subtype to
 * handlers that parse JSON with Gson, append some results to the local message list and dispatch
 * them. Queue keys containing "mic", "pk" or "userCount" keep the seat map, PK state and online
 * count in step, and resetState clears all of this and unregisters the observers.
 */
package com.alsavik.app.chatroom.provider

import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.chatroom.entity.ChatRoomGiftContainerEntity
import com.alsavik.app.chatroom.entity.ChatRoomInviteMicEntity
import com.alsavik.app.chatroom.entity.ChatRoomLuckGiftResultEntity
import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.EnterRoomConfig
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.manager.ChatRoomDelegate
import com.alsavik.app.mvp.application.MyApplication
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueBatchAddAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.util.Entry
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Room state lives in the fields below and is read back through the getters near the end.
 * resetState is what returns every field to its empty value before another room is entered.
 */
class NimProvider(delegate: ChatRoomDelegate) : ChatRoomProvider(delegate) {
    /**
     * Set by enterRoom and cleared by resetState. The observers compare incoming room or session
     * ids with it, so events from any other room are dropped.
     */
    private var roomConfig: EnterRoomConfig? = null
    /**
     * Taken from the onlineUserCount field of a "userCount" queue value. It keeps its last value
     * when that JSON cannot be parsed.
     */
    private var onlineUserCount: Int = 0
    /**
     * Latest PK state. It is replaced by every "pk" queue value and by every PK start or end
     * message that parses.
     */
    private var pkEntity: PkEntity? = null

    /**
     * Resolved on first use and then shared by the queue fetch, the send methods, enterRoom and
     * resetState.
     */
    val chatRoomService: ChatRoomService by lazy { NIMClient.getService(ChatRoomService::class.java) }

    /**
     * This one map is sent as the enter-room extension and as the remoteExtension of every
     * outgoing text and tip message. enterRoom fills it with the roomUser JSON and a scene value,
     * and resetState empties it.
     */
    private var extension: HashMap<String, Any> = HashMap()

    /**
     * The key is the number after the first underscore of a queue key. For example, a key of
     * "mic_3" is stored under 3.
     */
    private val micQueue =
        HashMap<Int, ChatRoomMicQueueEntity>() // key:麦位 value:{score:"分数",txId,roomUser:{}}

    /**
     * Local history in arrival order. Only text, tip, member-enter, unknown-type, gift and
     * announcement entities are appended here. addAnnouncementMessage and resetState clear it.
     */
    private val messages: MutableList<ChatRoomMessageEntity> = mutableListOf()

    /**
     * Becomes true on the LOGINED status for the current room. It becomes false on UNLOGIN and in
     * resetState.
     */
    private var loggedIn: AtomicBoolean = AtomicBoolean(false)

    /**
     * Gates updateScores, which merges nothing while this is false. PK start and end messages set
     * it, and so does the running flag of a "pk" value in fetchQueue.
     */
    private var pkRunning: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only status changes for the current room are handled. On LOGINED the delegate refreshes, the
     * onRoomEntered hook runs and the queue is fetched, so seats are rebuilt after every login or
     * relogin. On UNLOGIN the flag drops and the delegate resets the room. Other status codes are
     * ignored.
     */
    private val statusObserver = Observer<ChatRoomStatusChangeData> { t ->
        if (t.roomId != roomConfig?.roomId) {
            return@Observer
        }
        when (t.status) {
            StatusCode.LOGINED -> {
                LogUtils.d("云信登录成功" + roomConfig?.roomId)
                loggedIn.set(true)
                delegate.onNetworkRefresh()
                onRoomEntered()
                fetchQueue()
            }

            StatusCode.UNLOGIN -> {
                LogUtils.d("云信登录失败" + roomConfig?.roomId)
                val enterErrorCode = NIMClient.getService(ChatRoomService::class.java)
                    .getEnterErrorCode(roomConfig?.roomId)
                loggedIn.set(false)
                delegate.resetRoomState()
            }
            else -> {}
        }
    }
    /**
     * Keyed by message uuid, so repeated send-status callbacks for one outgoing message update a
     * single entity instead of adding duplicates to messages. resetState empties it.
     */
    private val statusEntities = HashMap<String, ChatRoomMessageEntity>()

    /**
     * Send-status updates become message entities: text and other types use type 2, tips use type
     * 8000 with the SDK subtype. Later updates of the same message (same uuid) reuse its entity
     * and only update its status.
     */
    private val messageStatusObserver = Observer<ChatRoomMessage> { msg ->
        val existing = statusEntities[msg.uuid]
        // An entity already seen only gets a status update. Tips never get one, here or in the
        // first-time branch below.
        if (existing != null) {
            if (msg.msgType != MsgTypeEnum.tip) {
                delegate.updateMessageStatus(msg.status == MsgStatusEnum.success, existing)
            }
            return@Observer
        }
        val messageEntity = ChatRoomMessageEntity()
        statusEntities[msg.uuid] = messageEntity
        // If roomUser is missing or cannot be parsed, it stays null. The exception is swallowed,
        // so the message is still added and shown.
        if (!msg.remoteExtension.isNullOrEmpty()) {
            try {
                messageEntity.roomUser = Gson().fromJson(
                    msg.remoteExtension["roomUser"].toString(),
                    ChatRoomUserContainerEntity::class.java
                )
            } catch (e: Exception) {

            }
        }
        when (msg.msgType) {
            MsgTypeEnum.text -> {
                messageEntity.type = 2
                messageEntity.text = msg.content
                // The entity is appended before dispatch, so the delegate already finds it in
                // getMessages().
                messages.add(messageEntity)
                delegate.dispatchMessage(messageEntity)
                delegate.updateMessageStatus(msg.status == MsgStatusEnum.success, messageEntity)
            }

            // Unlike the other two branches, a tip receives no status update.
            MsgTypeEnum.tip -> {
                messageEntity.type = 8000
                messageEntity.subType = msg.subtype
                messages.add(messageEntity)
                delegate.dispatchMessage(messageEntity)
            }
            else -> {
                messageEntity.type = 2
                messages.add(messageEntity)
                delegate.dispatchMessage(messageEntity)
                delegate.updateMessageStatus(msg.status == MsgStatusEnum.success, messageEntity)
            }
        }

    }
    /**
     * The return@forEach only skips a message from another room and moves on to the next one.
     * Custom messages are routed by subtype, and tip messages go to onCustomMessage.
     */
    private val receiveObserver = Observer<List<ChatRoomMessage>> { messageList ->
        messageList.forEach {
            if (it.sessionId != roomConfig?.roomId) {
                return@forEach
            }
            when (it.msgType) {
                MsgTypeEnum.text -> onTextMessage(it)

                MsgTypeEnum.notification -> onNotification(it)

                MsgTypeEnum.custom -> {
                    when (it.subtype) {
                        //上麦邀请
                        1100 -> onInviteMic(it)

                        //邀请加入成员
                        1200 -> onMemberInvited(it)

                        //申请加入成员
                        1300 -> onApplyJoin(it)

                        //禁止公屏发言
                        1303 -> onPublicChatMuted(it)

                        //恢复公屏发言
                        1304 -> onPublicChatAllowed(it)

                        //礼物消息
                        1102 -> onGiftMessage(it)

                        //幸运礼物消息
                        1103 -> onLuckGiftMessage(it)

                        //PK开始
                        1104 -> onPkStart(it)

                        //PK结束
                        1105 -> onPkEnd(it)

                        else -> LogUtils.d(
                            "收到未知自定义类型消息,${it.subtype},${it.attachStr}"
                        )
                    }
                }

                MsgTypeEnum.tip -> onCustomMessage(it)

                else -> onUnknownMessage(it)
            }
        }
    }

    /**
     * A kick by a manager ends the session through the delegate. Any other kick reason asks the
     * delegate to rejoin instead.
     */
    private val kickOutObserver = Observer<ChatRoomKickOutEvent> {
        if (it.reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            delegate.logoutChatRoom()
        } else {
            delegate.onRoomRejoined()
        }
    }

    /**================================================================ 事件处理 ================================================================*/

    private fun onTextMessage(msg: ChatRoomMessage) {
        // Incoming text uses type 2, the same type messageStatusObserver gives to messages sent
        // from this client. The sender's roomUser is read from the "roomUser" entry of
        // remoteExtension, which is what sendText attaches from the shared extension map.
        val messageEntity = ChatRoomMessageEntity(2)
        messageEntity.text = msg.content
        if (!msg.remoteExtension.isNullOrEmpty()) {
            try {
                messageEntity.roomUser = Gson().fromJson(
                    msg.remoteExtension["roomUser"].toString(),
                    ChatRoomUserContainerEntity::class.java
                )
            } catch (e: Exception) {

            }
        }
        messages.add(messageEntity)

        delegate.dispatchMessage(messageEntity)
    }

    /**
     * Attachments that are not chat-room notifications are ignored. Member exits are only logged.
     * Queue notifications go to the three queue handlers that keep micQueue current.
     */
    private fun onNotification(msg: ChatRoomMessage) {
        val attachment = msg.attachment
        if (attachment is ChatRoomNotificationAttachment) {
            when (attachment.type) {
                NotificationType.ChatRoomInfoUpdated -> onRoomInfoChanged(msg)

                NotificationType.ChatRoomMemberKicked -> onMemberKicked(msg)

                NotificationType.ChatRoomMemberIn -> onMemberEnter(msg)

                NotificationType.ChatRoomMemberExit -> LogUtils.d("成员离开\n" + attachment.operator + "," + attachment.operatorNick)

                //麦位队列变化
                NotificationType.ChatRoomQueueChange -> onQueueChange(msg)

                //麦位队列批量添加
                NotificationType.ChatRoomQueueBatchAdd -> onQueueBatchAdd(msg)

                //麦位队列批量修改
                NotificationType.ChatRoomQueueBatchChange -> onQueueBatchChange(msg)

                else -> LogUtils.d("收到未知通知类型消息," + attachment.type + "," + msg.attachment)
            }
        }
    }

    /**
     * Receives incoming tip messages from receiveObserver and turns each into a type 8000 entity
     * that carries the SDK subtype. The sender comes from remoteExtension, as for text.
     */
    private fun onCustomMessage(msg: ChatRoomMessage) {
        val messageEntity = ChatRoomMessageEntity(8000)
        messageEntity.subType = msg.subtype
        if (!msg.remoteExtension.isNullOrEmpty()) {
            try {
                messageEntity.roomUser = Gson().fromJson(
                    msg.remoteExtension["roomUser"].toString(),
                    ChatRoomUserContainerEntity::class.java
                )
            } catch (e: Exception) {

            }
        }
        messages.add(messageEntity)
        delegate.dispatchMessage(messageEntity)
    }

    /**
     * A type -1 placeholder with no content. It is still appended and dispatched, so the delegate
     * sees every message.
     */
    private fun onUnknownMessage(msg: ChatRoomMessage) {
        val messageEntity =
            ChatRoomMessageEntity(-1)
        messages.add(messageEntity)
        delegate.dispatchMessage(messageEntity)
        LogUtils.d("收到未知类型消息," + msg.msgType + "," + msg.attachment)
    }

    /**
     * The entering member's roomUser comes from the sender extension, not from remoteExtension. If
     * that is absent or cannot be parsed, the type 3 entity is dispatched with roomUser null.
     */
    private fun onMemberEnter(msg: ChatRoomMessage) {
        var roomUser: ChatRoomUserContainerEntity? = null
        try {
            roomUser = Gson().fromJson(
                msg.chatRoomMessageExtension.senderExtension["roomUser"].toString(),
                ChatRoomUserContainerEntity::class.java
            )
        } catch (e: Exception) {

        }
        val messageEntity =
            ChatRoomMessageEntity(3)
        messageEntity.roomUser = roomUser
        messages.add(messageEntity)
        delegate.dispatchMessage(messageEntity)
        LogUtils.d("成员进入\n" + msg.attachment)
    }

    /**
     * This fixed subtype 8002 entity is dispatched but not appended, so it never appears in
     * getMessages().
     */
    private fun onMemberKicked(msg: ChatRoomMessage) {
        val messageEntity = ChatRoomMessageEntity(8000)
        messageEntity.subType = 8002
        try {
            messageEntity.roomUser = Gson().fromJson(
                msg.chatRoomMessageExtension.senderExtension["roomUser"].toString(),
                ChatRoomUserContainerEntity::class.java
            )
        } catch (e: Exception) {

        }
        delegate.dispatchMessage(messageEntity)
    }

    /**
     * For a key of "mic_2": POLL removes seat 2 and reports only that seat. OFFER parses the
     * value, keeps the old score when the seat number and txId both match, and sends the whole
     * map. Mic keys must carry a numeric index after the first underscore.
     */
    private fun onQueueChange(msg: ChatRoomMessage) {
        val attachment = msg.attachment
        LogUtils.d("ChatRoomQueueChange\n" + msg.attachment)
        if (attachment is ChatRoomQueueChangeAttachment) {
            val key = attachment.key //queueKey
            val value = attachment.content //value

            if (key.contains("mic")) { //麦位队列队列变更
                val index = key.split("_")[1].toInt()
                if (attachment.chatRoomQueueChangeType == ChatRoomQueueChangeType.POLL) {
                    micQueue.remove(index)
                    delegate.updateMicUsers(listOf(index))
                } else if (attachment.chatRoomQueueChangeType == ChatRoomQueueChangeType.OFFER) {
                    val entity = Gson().fromJson(value, ChatRoomMicQueueEntity::class.java)
                    micQueue.put(index, updateMicScore(entity, micQueue[index]))
                    delegate.updateMicQueue(micQueue)
                }
            } else if (key.contains("pk")) {
                pkEntity = Gson().fromJson(value, PkEntity::class.java)
                if (attachment.chatRoomQueueChangeType == ChatRoomQueueChangeType.OFFER) {
                    updateScores(pkEntity)
                    delegate.updateMicQueue(micQueue)
                }

            } else if (key.contains("userCount")) {
                // If the JSON is malformed or lacks onlineUserCount, the count stays unchanged and
                // the delegate is not called.
                try {
                    onlineUserCount = JSONObject(value).getInt("onlineUserCount")
                    delegate.onMicChanged(onlineUserCount)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Applies the same key rules as onQueueChange to each added entry, but with no POLL or OFFER
     * branch. The delegate gets the map once, after the loop. Entries with a null key are skipped,
     * and an empty list sends nothing.
     */
    private fun onQueueBatchAdd(msg: ChatRoomMessage) {
        LogUtils.d("ChatRoomQueueBatchAdd\n" + msg.attachment)
        val attachment = msg.attachment
        if (attachment is ChatRoomQueueBatchAddAttachment) {
            val entry = attachment.contentMapList
            if (!entry.isNullOrEmpty()) {
                entry.forEach { map ->
                    val key = map["key"]
                    val value = map["value"]
                    if (key != null && key.contains("mic")) {
                        val index = key.split("_")[1].toInt()
                        val entity = Gson().fromJson(value, ChatRoomMicQueueEntity::class.java)
                        micQueue.put(index, updateMicScore(entity, micQueue[index]))
                    } else if (key != null && key.contains("pk")) {
                        pkEntity = Gson().fromJson(value, PkEntity::class.java)
                        updateScores(pkEntity)
                    } else if (key != null && key.contains("userCount")) {
                        try {
                            onlineUserCount = JSONObject(value).getInt("onlineUserCount")
                            delegate.onMicChanged(onlineUserCount)
                        } catch (e: Exception) {
                        }
                    }
                }
                delegate.updateMicQueue(micQueue)
            }
        }
    }

    /**
     * Every "mic" key in the content map is treated as a cleared seat and removed, whatever its
     * value. Other keys are ignored. The map is then sent once.
     */
    private fun onQueueBatchChange(msg: ChatRoomMessage) {
        val attachment = msg.attachment
        LogUtils.d("ChatRoomQueueBatchChange\n" + msg.attachment)
        if (attachment is ChatRoomPartClearAttachment) {
            val newMap = attachment.contentMap
            if (!newMap.isNullOrEmpty()) {
                newMap.forEach { entry ->
                    val key = entry.key
                    if (key.contains("mic")) {
                        val index = key.split("_")[1].toInt()
                        micQueue.remove(index)
                    }
                }
                delegate.updateMicQueue(micQueue)
            }
        }
    }

    /**
     * pkRunning is set before parsing, so it stays true even if parsing fails. The PK state comes
     * from remoteExtension serialized back to JSON, and the sender comes from attachStr. The
     * entity is dispatched but not kept in messages.
     */
    private fun onPkStart(msg: ChatRoomMessage) {
        LogUtils.d(msg.remoteExtension.toString())
        pkRunning.set(true)

        try {
            val messageEntity = ChatRoomMessageEntity(1104)
            pkEntity = Gson().fromJson(Gson().toJson(msg.remoteExtension), PkEntity::class.java)
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            messageEntity.pkEntity = pkEntity

            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("PK开始消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**
     * pkRunning is cleared first. From then on, updateScores stops merging scores, even if this
     * message fails to parse.
     */
    private fun onPkEnd(msg: ChatRoomMessage) {
        LogUtils.d(msg.remoteExtension.toString())
        pkRunning.set(false)
        try {
            val messageEntity = ChatRoomMessageEntity(1105)
            pkEntity = Gson().fromJson(Gson().toJson(msg.remoteExtension), PkEntity::class.java)
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            messageEntity.pkEntity = pkEntity

            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("PK开始消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**
     * The sender is read from attachStr and the invite details from remoteExtension. On any parse
     * error the message is only logged and dropped, and it is never kept in messages.
     */
    fun onInviteMic(msg: ChatRoomMessage) {
        LogUtils.d(msg.remoteExtension.toString())
        try {
            val messageEntity = ChatRoomMessageEntity(1100)
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            messageEntity.obj =
                Gson().fromJson(Gson().toJson(msg.remoteExtension), ChatRoomInviteMicEntity::class.java)
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("邀请上麦消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**
     * Carries only the sender from attachStr. If parsing fails, nothing is dispatched.
     */
    fun onMemberInvited(msg: ChatRoomMessage) {
        LogUtils.d("收到邀请加入成员消息")
        try {
            val messageEntity = ChatRoomMessageEntity(1200)
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("收到邀请加入成员消息")
            LogUtils.d(e.toString())
        }
    }

    /**
     * Same shape as onMemberInvited, with type 1300.
     */
    fun onApplyJoin(msg: ChatRoomMessage) {
        LogUtils.d("收到申请加入成员消息")
        try {
            val messageEntity = ChatRoomMessageEntity(1300)
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("申请加入成员消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**
     * The "type" field of remoteExtension picks the effect: "MSG" blocks this user's own public
     * messages, and "VOICE" enables this user's voice. Any other value is only dispatched. If type
     * is missing, getString throws and nothing is dispatched.
     */
    fun onPublicChatMuted(msg: ChatRoomMessage) {
        LogUtils.d("收到禁止公屏发言消息")
        try {
            val messageEntity = ChatRoomMessageEntity(1303)
            val typeObj =
                JSONObject(Gson().toJson(msg.remoteExtension)).getString("type")
            if (typeObj == "MSG") {//禁止公屏发言
                delegate.setSelfAllowMsg(false)
            } else if (typeObj == "VOICE") { //开启麦克风
                delegate.setSelfVoiceEnabled(true)
            }
            messageEntity.obj = typeObj
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("收到禁止公屏发言消息")
            LogUtils.d(e.toString())
        }
    }

    /**
     * Mirrors onPublicChatMuted with the opposite effects: "MSG" allows public messages again, and
     * "VOICE" disables voice.
     */
    fun onPublicChatAllowed(msg: ChatRoomMessage) {
        LogUtils.d("收到恢复公屏发言消息")
        try {
            val messageEntity = ChatRoomMessageEntity(1304)
            val typeObj =
                JSONObject(Gson().toJson(msg.remoteExtension)).getString("type")
            if (typeObj == "MSG") {//开放公屏发言
                delegate.setSelfAllowMsg(true)
            } else if (typeObj == "VOICE") { //关闭麦克风
                delegate.setSelfVoiceEnabled(false)
            }
            messageEntity.obj = typeObj
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("收到恢复公屏发言消息")
            LogUtils.d(e.toString())
        }
    }

    /**
     * The gift data comes from remoteExtension and the sender from attachStr. Unlike a lucky-gift
     * result, a gift is appended to messages.
     */
    fun onGiftMessage(msg: ChatRoomMessage) {
        LogUtils.d("收到礼物消息")
        LogUtils.d(Gson().toJson(msg.remoteExtension))
        LogUtils.d(msg.remoteExtension.toString())
        try {
            val messageEntity = ChatRoomMessageEntity(1102)
            val giftContainerEntity = Gson().fromJson(
                Gson().toJson(msg.remoteExtension),
                ChatRoomGiftContainerEntity::class.java
            )
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            messageEntity.giftContainerEntity = giftContainerEntity

            messages.add(messageEntity)
            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("礼物消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**
     * The result is dispatched only and not kept in messages. A parse error drops it after
     * logging.
     */
    fun onLuckGiftMessage(msg: ChatRoomMessage) {
        LogUtils.d("收到幸运礼物消息")
        LogUtils.d(Gson().toJson(msg.remoteExtension))
        try {
            val messageEntity = ChatRoomMessageEntity(1103)
            val luckGiftResultEntity = Gson().fromJson(
                Gson().toJson(msg.remoteExtension),
                ChatRoomLuckGiftResultEntity::class.java
            )
            messageEntity.roomUser = Gson().fromJson(
                msg.attachStr,
                ChatRoomUserContainerEntity::class.java
            )
            messageEntity.luckGiftResultEntity = luckGiftResultEntity

            delegate.dispatchMessage(messageEntity)
        } catch (e: Exception) {
            LogUtils.d("幸运礼物消息解析异常")
            LogUtils.d(e.toString())
        }
    }

    /**================================================================ 请求 ================================================================*/

    private fun fetchQueue() { //获取麦位队列
        // The snapshot replaces micQueue. Because the map is cleared first, updateMicScore finds
        // an old entry only when an earlier entry in the same list used that seat. PK scores merge
        // into seats added earlier in the list, or create new seats.
        chatRoomService.fetchQueue(roomConfig?.roomId)
            .setCallback(object : RequestCallback<List<Entry<String, String>>> {
                override fun onSuccess(param: List<Entry<String, String>>?) {
                    LogUtils.d("麦位队列数据\n" + Gson().toJson(param))
                    micQueue.clear()
                    if (!param.isNullOrEmpty()) {
                        param.forEach { entry ->
                            val key = entry.key //queueKey
                            val value = entry.value //value
                            if (key.contains("mic")) {
                                val index = key.split("_")[1].toInt()
                                val entity =
                                    Gson().fromJson(value, ChatRoomMicQueueEntity::class.java)
                                micQueue.put(index, updateMicScore(entity, micQueue[index]))
                            } else if (key.contains("pk")) {
                                pkEntity = Gson().fromJson(value, PkEntity::class.java)
                                // pkRunning is set before updateScores, because updateScores does
                                // nothing while it is false.
                                pkRunning.set(pkEntity?.running == true)
                                updateScores(pkEntity)
                                // Type 1106 hands the restored PK state to the delegate, for
                                // example after a relogin.
                                var messageEntity =
                                    ChatRoomMessageEntity(1106)
                                messageEntity.pkEntity = pkEntity
                                delegate.dispatchMessage(messageEntity)
                            } else if (key.contains("userCount")) {
                                try {
                                    val newObj = JSONObject(value)
                                    onlineUserCount = newObj.getInt("onlineUserCount")
                                    delegate.onMicChanged(onlineUserCount)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    // The delegate is notified even for an empty or null result.
                    delegate.updateMicQueue(micQueue)
                }

                // Failures and exceptions are only logged, and micQueue keeps whatever it held
                // before.
                override fun onFailed(code: Int) {
                    LogUtils.d("获取麦位队列失败:$code")
                }

                override fun onException(exception: Throwable) {
                    LogUtils.d("获取麦位队列异常:$exception")
                }
            })
    }

    fun sendText(text: String) {
        // The room id is null until enterRoom has run. The shared extension map goes along as
        // remoteExtension, so receivers can read roomUser from it as onTextMessage does.
        val textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomConfig?.roomId, text)
        textMessage.remoteExtension = extension
        chatRoomService.sendMessage(textMessage, false)
    }

    /**
     * 发送提示消息
     */
    fun sendTipMessage(subType: Int) {
        // Receivers read this subtype in onCustomMessage. The message also carries the shared
        // extension map.
        val tipMessage =
            ChatRoomMessageBuilder.createTipMessage(roomConfig?.roomId)
        tipMessage.subtype = subType
        tipMessage.remoteExtension = extension
        chatRoomService.sendMessage(tipMessage, false)
    }

    fun addAnnouncementMessage() {
        // History is cleared first, and the announcement is then added again as a type 1 entity
        // and dispatched. With no announcement, the list is simply left empty.
        messages.clear()
        if (!roomConfig?.announcement.isNullOrEmpty()) {
            delegate.dispatchMessage(addTipMessage(roomConfig?.announcement!!))
        }
    }

    /**
     * text 提示消息
     */
    private fun addTipMessage(text: String): ChatRoomMessageEntity {
        // Only appends and returns the entity without dispatching it. enterRoom relies on this to
        // seed history silently.
        val announcement = ChatRoomMessageEntity(1, text)
        messages.add(announcement)
        return announcement
    }

    /**
     * 登录
     */
    override fun enterRoom(config: EnterRoomConfig) {
        // Entering the room that is already set returns early, so repeated calls neither re-enter
        // nor register the observers twice.
        if (config.roomId == roomConfig?.roomId) {
            return
        }

        // resetState runs while roomConfig still holds the previous room, so it exits that room
        // before the new config is stored.
        resetState()
        roomConfig = config

        // The observers are registered after roomConfig is set, so their room-id checks already
        // match the new room.
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeKickOutEvent(kickOutObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeOnlineStatus(statusObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(receiveObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeMsgStatus(messageStatusObserver, true)
        if (!roomConfig?.announcement.isNullOrEmpty()) {
            addTipMessage(roomConfig?.announcement!!)
        }

        val enterRoomData = EnterChatRoomData(roomConfig?.roomId)
        enterRoomData.avatar = MyApplication.getCurrentUser().avatar
        enterRoomData.loginAuthType = 1
        val gson = Gson()
        // roomUser is stored as a JSON string taken from the delegate's chat-room entity. This
        // same map later travels with sendText and sendTipMessage.
        extension["roomUser"] = gson.toJson(delegate.getChatRoomEntity()?.roomUser)
        extension["scene"] = "vchat"
        enterRoomData.extension = extension
        chatRoomService.enterChatRoomEx(enterRoomData, 1)
    }

    /**
     * Clears every field and exits the old room while its id is still known, then drops the
     * config. Registering with false undoes the four registrations made in enterRoom.
     */
    override fun resetState() {
        loggedIn.set(false)
        pkRunning.set(false)
        onlineUserCount = 0
        pkEntity = null
        extension.clear()
        messages.clear()
        micQueue.clear()
        statusEntities.clear()
        if (!roomConfig?.roomId.isNullOrEmpty()) {
            chatRoomService.exitChatRoom(roomConfig?.roomId)
        }
        roomConfig = null

        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeKickOutEvent(kickOutObserver, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeOnlineStatus(statusObserver, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(receiveObserver, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeMsgStatus(messageStatusObserver, false)
    }

    fun getPkEntity() = pkEntity

    fun getOnlineUserCount() = onlineUserCount

    /**
     * Returns the backing list itself, so callers see later appends and clears.
     */
    fun getMessages(): List<ChatRoomMessageEntity> = messages

    /**
     * Returns the live map, not a snapshot.
     */
    fun getMicQueueMap(): HashMap<Int, ChatRoomMicQueueEntity> = micQueue

    override fun isLoggedIn(): Boolean = loggedIn.get()

    fun isPkRunning(): Boolean = pkRunning.get()

    /**
     * Has an empty body. statusObserver calls it after each successful login, before fetchQueue.
     */
    fun onRoomEntered() {

    }

    fun getMicEntity(mic: Int): ChatRoomMicQueueEntity? = micQueue[mic]

    /**
     * Returns the first seat whose user id, converted to a string, equals userId. A seat without a
     * user converts to the string "null". If several seats match, HashMap order decides which one
     * is returned.
     */
    fun findMicByUserId(userId: String): MutableMap.MutableEntry<Int, ChatRoomMicQueueEntity>? {
        micQueue.entries.forEach { entry ->
            val user = entry.value.roomUser?.user
            if (user?.id.toString() == userId) {
                return entry
            }
        }
        return null
    }

    private fun onRoomInfoChanged(msg: ChatRoomMessage) {
        // Reads data.ext from the attachStr JSON as a RoomInfoEntity. The delegate's room is
        // replaced only when that parse succeeds. The type 4 entity is dispatched either way,
        // possibly with roomInfo null.
        var messageEntity = ChatRoomMessageEntity(4)
        try {
            val obj = JSONObject(msg.attachStr).getJSONObject("data")
            messageEntity.roomInfo = Gson().fromJson(obj.getString("ext"), RoomInfoEntity::class.java)
        } catch (e: Exception) {
        }
        if (messageEntity.roomInfo != null) {
            delegate.getChatRoomEntity()?.room = messageEntity.roomInfo
        }
        delegate.dispatchMessage(messageEntity)
    }

    private fun updateMicScore(
        micEntity: ChatRoomMicQueueEntity,
        existMicEntity: ChatRoomMicQueueEntity?
    ): ChatRoomMicQueueEntity {
        // Keeps the running score when the same seat keeps the same txId. For example, with the
        // old seat 2 at txId "a" and score 50, a new value for seat 2 with txId "a" gets score 50.
        // With txId "b", it keeps its own score.
        existMicEntity ?: return micEntity

        if (micEntity.micNum == existMicEntity.micNum && micEntity.txId == existMicEntity.txId) {
            micEntity.score = existMicEntity.score
        }
        return micEntity
    }

    private fun updateScores(pkEntity: PkEntity?) { //更新PK团队分数
        // Does nothing unless pkRunning is true. Each score that has a seat number creates the
        // seat if it is missing, or overwrites the score when the txIds match. For example,
        // {micNum 1, txId "x", score 30} sets seat 1 to 30 only if seat 1 has txId "x". A
        // different txId leaves the seat untouched.
        pkEntity ?: return
        synchronized(micQueue) {
            if (pkRunning.get()) {
                val scores = pkEntity.scores
                if (!scores.isNullOrEmpty()) {
                    scores.forEach {
                        if (it.micNum != null) {
                            var exist = micQueue[it.micNum]
                            if (exist == null) {
                                exist = ChatRoomMicQueueEntity()
                                exist.micNum = it.micNum
                                exist.score = it.score
                                exist.txId = it.txId
                                micQueue.put(it.micNum!!, exist)
                            } else if (exist.txId == it.txId) {
                                exist.score = it.score
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
    }
}

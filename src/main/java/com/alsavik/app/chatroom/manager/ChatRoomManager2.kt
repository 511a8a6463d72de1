/*
 * A single instance is built through the lazy companion and passed as the ChatRoomDelegate to both
 * providers, so NIM and Zego report seats, messages and volumes back here. Each event updates
 * local state (seat volumes, online count, room entity) and is forwarded through notifyListeners
 * on the UI thread. refreshRoomInfo and onRoomRejoined do nothing until joinChatRoom has stored a
 * room.
 */
package com.alsavik.app.chatroom.manager

import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.entity.EnterRoomConfig
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.provider.ChatroomMusicPlayer
import com.alsavik.app.chatroom.provider.NimProvider
import com.alsavik.app.chatroom.provider.ZegoProvider
import com.alsavik.app.mvp.application.MyApplication
import com.blankj.utilcode.util.ThreadUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.ChatRoomListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The voice room the user is in (one at a time), shared by the room screen, its view models and the
 * music pages: enters the room's IM channel (NIM) and audio channel (Zego), passes their events on to
 * the registered listeners on the main thread, and holds the room's music player.
 */
class ChatRoomManager2 private constructor() : ChatRoomDelegate {

    private val repository = ChatRoomRepository()
    private val nimProvider = NimProvider(this)
    private val zegoProvider = ZegoProvider(this)
    private val musicPlayer = ChatroomMusicPlayer()
    /**
     * A CopyOnWriteArrayList lets a listener unregister while notifyListeners is iterating,
     * without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<ChatRoomListener>()
    /**
     * Repository calls run on the main dispatcher. This class never cancels the scope, so it lives
     * as long as the singleton.
     */
    private val scope = MainScope()

    /** Last sound level per mic seat. */
    private val volumes = HashMap<Int, Float>()

    private var chatRoomEntity: ChatRoomEntity? = null
    /**
     * The server-side room id. leaveRoom sends the leave request only when this parses as an Int.
     */
    private var roomId: String? = null
    /**
     * The last value given to onMicChanged; reset sets it back to 0.
     */
    private var onlineCount = 0
    private var msgSwitch = true

    /** Server time of the last room entry. */
    var timestamp: Long = 0
        private set

    /** Whether the music page shows its list for editing. */
    var isEditMode = false

    fun currentRoom(): ChatRoomEntity? = chatRoomEntity

    /** Registers [listener] and gives it the room's current seats and unread count. */
    fun syncRoomState(listener: ChatRoomListener) {
        // The contains check keeps a listener registered only once, so it is not called twice per
        // event when it syncs again.
        if (!listeners.contains(listener)) listeners.add(listener)
        // The listener gets its own copy of the seat map.
        listener.onMicQueueUpdated(HashMap(nimProvider.getMicQueueMap()))
        listener.setUnreadCount(fetchUnreadCount())
    }

    fun unregister(listener: ChatRoomListener) {
        listeners.remove(listener)
    }

    /** Enters [entity]'s room on both channels (entering the room already held does nothing). */
    fun joinChatRoom(entity: ChatRoomEntity, roomId: String?) {
        chatRoomEntity = entity
        // An explicit roomId wins; otherwise the room's id is used as text. For example, room.id
        // 1024 gives "1024".
        this.roomId = roomId ?: entity.room?.id?.toString()
        // Entering a room ends the minimized state.
        ChatRoomManager.setFloating(false)
        // The IM channel uses the rtm provider's token and room id, plus the intro as the
        // announcement. The audio channel below uses the rtc pair, so the two ids can differ.
        nimProvider.enterRoom(EnterRoomConfig().apply {
            token = entity.rtmProvider?.token
            this.roomId = entity.rtmProvider?.roomId
            announcement = entity.room?.intro
        })
        zegoProvider.joinRoom(EnterRoomConfig().apply {
            token = entity.rtcProvider?.token
            this.roomId = entity.rtcProvider?.roomId
        })
    }

    fun updateTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    /** Fetches the room again and tells the listeners its new info (a type 4 message). */
    fun refreshRoomInfo() {
        // Without a room id, this does nothing.
        val id = roomId ?: return
        scope.launch {
            val result = repository.refreshChatRoomInfo(id, MyApplication.getCurrentUser().id.toString())
            val entity = result.data
            // On failure or empty data, the old entity is kept and no listener is told.
            if (result.isSuccess && entity != null) {
                // The entity is replaced before the dispatch, so listeners that read currentRoom
                // see the new one.
                chatRoomEntity = entity
                dispatchMessage(ChatRoomMessageEntity(4).apply { roomInfo = entity.room })
            }
        }
    }

    fun sendMessage(content: String) {
        nimProvider.sendText(content)
    }

    fun setMsgSwitch(value: Boolean) {
        msgSwitch = value
    }

    /** Sends a room event (follow, leave...) to the room as a tip message of that subtype. */
    fun onRoomEvent(action: Int) {
        nimProvider.sendTipMessage(action)
    }

    /** The room is not usable while its IM channel is not logged in. */
    fun isPendingDialog(): Boolean = !nimProvider.isLoggedIn()

    /** Whether the current user sits on a mic seat. */
    fun isMicHeld(): Boolean = findMicByUserId(MyApplication.getCurrentUser().id.toString()) != null

    /**
     * The total unread count across all NIM sessions, read synchronously from MsgService.
     */
    fun fetchUnreadCount(): Int = NIMClient.getService(MsgService::class.java).totalUnreadCount

    /**
     * Returns the count last reported through onMicChanged, or 0 after reset.
     */
    fun fetchMicCount(): Int = onlineCount

    /**
     * The same test as isPendingDialog, with the result inverted.
     */
    fun needsVoiceState(): Boolean = nimProvider.isLoggedIn()

    fun fetchPkStatus(): PkEntity? = nimProvider.getPkEntity()

    /** Whether the room's sound is paused (other users' streams are not played). */
    fun isPkActive(): Boolean = zegoProvider.isPaused()

    fun setJoinRequestOpen(open: Boolean) {
        // Pauses or resumes the Zego playback whose state isPkActive reports.
        zegoProvider.setPaused(open)
    }

    /** Minimizes the room: the user stays in it while the room screen closes. */
    fun rejectAll() {
        ChatRoomManager.setFloating(true)
    }

    fun findMicByUserId(userId: String): Map.Entry<Int, ChatRoomMicQueueEntity?>? = nimProvider.findMicByUserId(userId)

    fun getMicQueueEntity(index: Int): ChatRoomMicQueueEntity? = nimProvider.getMicEntity(index)

    /** The user on seat [index], or null while the seat is empty. */
    fun getMicUserContainer(index: Int): ChatRoomUserContainerEntity? = nimProvider.getMicEntity(index)?.roomUser

    /** Leaves both channels and forgets the room, without telling the server. */
    fun reset() {
        // Order: leave IM, leave audio, pause music, then clear local state. Listeners are not
        // told here; leaveRoom and logoutChatRoom notify them afterwards.
        nimProvider.resetState()
        zegoProvider.leaveRoom()
        musicPlayer.pause()
        volumes.clear()
        onlineCount = 0
        chatRoomEntity = null
        roomId = null
        // Also drops the floating view and clears the floating flag.
        ChatRoomManager.close()
    }

    /** Tells the server the user left the room, then leaves both channels. */
    fun leaveRoom() {
        // roomId is read before reset clears it. The server call runs in the main scope without
        // waiting, and is skipped when roomId is null or not an integer (for example "abc").
        roomId?.toIntOrNull()?.let { id -> scope.launch { repository.leaveChatRoom(id) } }
        reset()
        // Listeners are called directly on the current thread here, unlike the notifyListeners
        // path.
        listeners.forEach { it.onRoomLeft() }
    }

    /** Leaves the room and releases the music player (the user logs out). */
    fun logout() {
        leaveRoom()
        // leaveRoom has already paused the player; release then frees it.
        musicPlayer.release()
    }

    // Music

    fun addPlayStateListener(listener: ChatroomMusicPlayer.PlayStateListener) {
        musicPlayer.addListeners(listener)
    }

    fun removePlayStateListener(listener: ChatroomMusicPlayer.PlayStateListener) {
        musicPlayer.removeListener(listener)
    }

    suspend fun getPlayList(): ChatroomMyPlayListEntity = musicPlayer.getMyPlayList()

    suspend fun getLocalMusic(): ArrayList<ChatroomSongEntity> = musicPlayer.getLocalPlayList()

    fun addToPlayList(song: ChatroomSongEntity) {
        musicPlayer.addToPlayList(song)
    }

    fun getCurrentSong(): ChatroomSongEntity? = musicPlayer.currentSong

    fun playSong(song: ChatroomSongEntity) {
        musicPlayer.play(song)
    }

    fun stopPlayback() {
        musicPlayer.pause()
    }

    // ChatRoomDelegate

    private fun notifyListeners(block: (ChatRoomListener) -> Unit) {
        // ThreadUtils runs the block at once when already on the main thread and posts it
        // otherwise, so listeners may touch views whichever thread a provider reports from.
        ThreadUtils.runOnUiThread { listeners.forEach(block) }
    }

    override fun dispatchMessage(message: ChatRoomMessageEntity) {
        notifyListeners { it.dispatchMessage(message) }
    }

    override fun updateMessageStatus(success: Boolean, message: ChatRoomMessageEntity) {
        // Successful sends are not forwarded. Only failures reach the listeners, and the message
        // itself is not passed on.
        if (!success) notifyListeners { it.onRequestFailed() }
    }

    override fun getChatRoomEntity(): ChatRoomEntity? = chatRoomEntity

    override fun getMicQueueEntry(userId: String): Map.Entry<Int, ChatRoomMicQueueEntity>? = nimProvider.findMicByUserId(userId)

    override fun getRepository(): ChatRoomRepository = repository

    /**
     * Returns false when the entity, the user or the status is missing; only an explicit
     * allowVoice of false counts as banned.
     */
    override fun isVoiceBanned(): Boolean = chatRoomEntity?.roomUser?.roomUserStatus?.allowVoice == false

    /** Put out of the room by a manager. */
    override fun logoutChatRoom() {
        // Unlike leaveRoom, this sends no leave request to the server.
        reset()
        notifyListeners { it.onRoomLeft() }
    }

    override fun onMicChanged(onlineCount: Int) {
        this.onlineCount = onlineCount
    }

    override fun onNetworkRefresh() {
        // The refresh and restore callbacks both map to the same listener call.
        notifyListeners { it.onRequestStarted() }
    }

    override fun onNetworkRestored() {
        notifyListeners { it.onRequestStarted() }
    }

    override fun onRoomClosed() {
        // A closed room is reported to listeners as a network error.
        notifyListeners { it.onNetworkError() }
    }

    /** Enters the current room again on both channels. */
    override fun onRoomRejoined() {
        val entity = chatRoomEntity ?: return
        // The stored roomId is passed on, so joinChatRoom reuses it instead of falling back to the
        // entity's id.
        val id = roomId
        // Both channels are left first, so the joins below start from a fresh state.
        nimProvider.resetState()
        zegoProvider.leaveRoom()
        joinChatRoom(entity, id)
    }

    override fun resetRoomState() {
        refreshRoomInfo()
    }

    override fun setSelfAllowMsg(allow: Boolean) {
        // Only the local copy changes; nothing is sent anywhere.
        chatRoomEntity?.roomUser?.roomUserStatus?.allowMsg = allow
    }

    override fun setSelfVoiceEnabled(isMute: Boolean) {
        chatRoomEntity?.roomUser?.roomUserStatus?.allowVoice = !isMute
        // isMute true stores allowVoice false and builds a 1303 message; false stores true and
        // builds 1304. Both messages carry obj "VOICE".
        val message = ChatRoomMessageEntity(if (isMute) 1303 else 1304).apply { obj = "VOICE" }
        notifyListeners { it.onMuteChanged(isMute, message) }
    }

    override fun updateMicQueue(queue: MutableMap<Int, ChatRoomMicQueueEntity>) {
        // Zego learns of the new seats before the listeners do. Listeners get a copy taken now, so
        // later changes to queue do not reach the posted callback.
        zegoProvider.onMicQueueUpdated(queue)
        val copy = HashMap(queue)
        notifyListeners { it.onMicQueueUpdated(copy) }
    }

    override fun updateMicUsers(indexes: List<Int>) {
        zegoProvider.onMicOrderChanged(indexes)
        // The old levels of these seats are dropped, so the next volume update carries only fresh
        // levels for them.
        indexes.forEach { volumes.remove(it) }
        notifyListeners { it.onMicUserIdsUpdated(indexes.toMutableList()) }
    }

    /** Stores the sound level of the seat [userId] sits on and passes all seats' levels on. */
    override fun updateUserVolume(userId: String, volume: Float) {
        // A user who is not on any seat is ignored. Example: a user on seat 2 reports 0.6 while
        // seat 5 holds 0.3, and listeners get {2=0.6, 5=0.3}.
        val index = nimProvider.findMicByUserId(userId)?.key ?: return
        volumes[index] = volume
        // The copy is taken before posting, so the listener sees the levels as of this call.
        val copy = HashMap(volumes)
        notifyListeners { it.onVolumeUpdated(copy) }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the first call from any thread builds the
         * one instance.
         */
        private val manager by lazy { ChatRoomManager2() }

        fun getInstance(): ChatRoomManager2 = manager

        /**
         * Reaches the player without going through getInstance, but still builds the manager on
         * first use.
         */
        fun player(): ChatroomMusicPlayer = manager.musicPlayer
    }
}

/*
 * Implementers receive room events as separate callbacks: request progress and failure, network
 * errors, leaving the room, and updates of volumes and the mic queue as mutable maps keyed by Int,
 * with each message passed on alone.
 */
package listener

import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity

/** What the chat-room manager tells a registered room view model; all calls come on the main thread. */
interface ChatRoomListener {
    fun setUnreadCount(count: Int)
    fun onNetworkError()
    fun onRequestStarted()
    fun onRequestFailed()
    fun onVolumeUpdated(data: MutableMap<Int, Float>)
    fun onRoomLeft()
    fun onMicQueueUpdated(data: MutableMap<Int, ChatRoomMicQueueEntity>)
    fun onMuteChanged(muted: Boolean, message: ChatRoomMessageEntity)
    fun onMicUserIdsUpdated(data: MutableList<Int>)
    fun dispatchMessage(data: ChatRoomMessageEntity)
}

/*
 * Lets the provider classes call back into the room holder without knowing its type. Providers
 * push messages, seat queue changes, volume levels and network or room events up through it, and
 * read back the room entity, seat entries, repository and voice-ban state.
 */
package com.alsavik.app.chatroom.manager

import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity

/** What a chat-room provider (IM or RTC) reports to, and reads from, the room it serves. */
interface ChatRoomDelegate {
    fun dispatchMessage(message: ChatRoomMessageEntity)
    /**
     * Called with the message and with whether sending it worked.
     */
    fun updateMessageStatus(success: Boolean, message: ChatRoomMessageEntity)
    fun getChatRoomEntity(): ChatRoomEntity?
    fun getMicQueueEntry(userId: String): Map.Entry<Int, ChatRoomMicQueueEntity>?
    fun getRepository(): ChatRoomRepository
    fun isVoiceBanned(): Boolean
    fun logoutChatRoom()
    fun onMicChanged(onlineCount: Int)
    fun onNetworkRefresh()
    fun onNetworkRestored()
    fun onRoomClosed()
    fun onRoomRejoined()
    fun resetRoomState()
    fun setSelfAllowMsg(allow: Boolean)
    /**
     * isMute true means the user's own voice is turned off; the implementation stores allowVoice
     * as its negation.
     */
    fun setSelfVoiceEnabled(isMute: Boolean)
    fun updateMicQueue(queue: MutableMap<Int, ChatRoomMicQueueEntity>)
    fun updateMicUsers(indexes: List<Int>)
    fun updateUserVolume(userId: String, volume: Float)
}

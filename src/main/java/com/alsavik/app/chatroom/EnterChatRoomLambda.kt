/*
 * Enters a room as the current user and records the response timestamp in the ChatRoomManager2
 * singleton.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication

suspend fun ChatRoomRepository.enterChatRoom(roomId: Int): DataResponse<ChatRoomEntity> {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    param["userId"] = MyApplication.getCurrentUser().id
    return chatRoomService.enterChatRoom(param).apply {
        // Done before returning, so callers observe the updated timestamp.
        ChatRoomManager2.getInstance().updateTimestamp(timestamp)
    }
}

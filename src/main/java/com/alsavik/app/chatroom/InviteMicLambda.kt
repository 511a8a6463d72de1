/*
 * Invites a user to a mic seat in a room.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomRepository.inviteMic(roomId: String, micNum: Int?, targetId: String): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    // A null micNum is still stored as a map entry.
    param["micNum"] = micNum
    param["userId"] = targetId
    return chatRoomService.inviteMic(param)
}

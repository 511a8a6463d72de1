/*
 * Sends a follow request; room and user ids are accepted as Any and passed through unchanged.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomRepository.follow(roomId: Any, userId: Any): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    param["userId"] = userId
    return chatRoomService.follow(param)
}

/*
 * Asks the chat room service to enable public chat for a room member, always sending type MSG.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomRepository.enablePublicChat(roomId: String, targetId: String): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    param["userId"] = targetId
    param["type"] = "MSG"
    return chatRoomService.enablePublicChat(param)
}

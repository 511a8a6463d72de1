/*
 * Asks the chat room service to blacklist a user in a room, keyed as userId.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomRepository.addBlackList(roomId: String, targetId: String): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    param["userId"] = targetId
    return chatRoomService.addBlackList(param)
}

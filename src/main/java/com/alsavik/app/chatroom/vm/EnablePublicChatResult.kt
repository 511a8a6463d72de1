/*
 * Passes roomId and targetId to chatRoomRepository.enablePublicChat and returns its response
 * unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.enablePublicChatResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.enablePublicChat(roomId, targetId)
}

/*
 * Passes both ids straight to chatRoomRepository.kickOut and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.kickOutResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.kickOut(roomId, targetId)
}

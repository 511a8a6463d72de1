/*
 * Passes both ids straight to chatRoomRepository.cancelManager and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.cancelManagerResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.cancelManager(roomId, targetId)
}

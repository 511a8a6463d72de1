/*
 * Passes both ids straight to chatRoomRepository.mute and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.muteResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.mute(roomId, targetId)
}

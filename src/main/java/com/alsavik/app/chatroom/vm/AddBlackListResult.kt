/*
 * Passes both ids straight to chatRoomRepository.addBlackList and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.addBlackListResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.addBlackList(roomId, targetId)
}

package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * The third argument is always passed as null from this menu action.
 */
suspend fun ChatRoomManagerMenuVM.inviteMicResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.inviteMic(roomId, targetId, null)
}

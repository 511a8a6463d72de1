package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * Remove a user from the kick list.
 */
suspend fun ChatRoomInfoVM.removeKickListResult(roomId: String, targetId: String) : BaseResponse {
    // Goes through the chat room repository, not the member repository.
    return getChatRoomRepository()
        .removeKickList(roomId,targetId)
}

/*
 * Passes the room and target ids to the chat room repository and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * Remove a user from blacklist.
 */
suspend fun ChatRoomInfoVM.removeBlackListResult(roomId: String, targetId: String) : BaseResponse {
    return getChatRoomRepository()
        .removeBlackList(roomId,targetId)
}

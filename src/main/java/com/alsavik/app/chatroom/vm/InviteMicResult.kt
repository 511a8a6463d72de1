package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * Invite a user onto a mic slot of the room.
 */
suspend fun ChatRoomInfoVM.inviteMicResult(roomId: String, targetUserId:String, micNum: Int?) : BaseResponse {
    // micNum is nullable and passed through unchanged; this wrapper picks no slot when it is null.
    return getChatRoomRepository()
        .inviteMic(roomId,targetUserId,micNum)
}

/**
 * The third argument is always passed as null from this menu action.
 */
suspend fun ChatRoomManagerMenuVM.inviteMicResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomRepository.inviteMic(roomId, targetId, null)
}

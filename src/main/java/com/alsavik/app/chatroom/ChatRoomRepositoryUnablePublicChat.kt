/*
 * Suspend extension that calls chatRoomService.unablePublicChat with roomId, the target as userId
 * and a fixed type of "MSG", and returns the BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

@Suppress("unused")
suspend fun ChatRoomRepository.unablePublicChat(roomId: String, targetId: String): BaseResponse =
    chatRoomService.unablePublicChat(
        hashMapOf<String, Any>(
            "roomId" to roomId,
            "userId" to targetId,
            "type" to "MSG"
        )
    )

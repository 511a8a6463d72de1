/*
 * Suspend extension that calls chatRoomService.unmute with roomId, the target as userId and a
 * fixed type of "VOICE", and returns the BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

@Suppress("unused")
suspend fun ChatRoomRepository.unmute(roomId: String, targetId: String): BaseResponse =
    chatRoomService.unmute(
        hashMapOf<String, Any>(
            "roomId" to roomId,
            "userId" to targetId,
            "type" to "VOICE"
        )
    )

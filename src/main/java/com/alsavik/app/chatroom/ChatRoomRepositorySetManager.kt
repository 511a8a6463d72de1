/*
 * Suspend extension that calls chatRoomService.setManager with roomId and the target as userId in
 * a map, and returns its BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

@Suppress("unused")
suspend fun ChatRoomRepository.setManager(roomId: String, targetId: String): BaseResponse =
    chatRoomService.setManager(
        hashMapOf<String, Any>(
            "roomId" to roomId,
            "userId" to targetId
        )
    )

/*
 * Suspend extension that calls chatRoomService.unfollow with roomId and userId, both passed
 * through untyped as given, and returns the BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

@Suppress("unused")
suspend fun ChatRoomRepository.unfollow(roomId: Any, userId: Any): BaseResponse =
    chatRoomService.unfollow(
        hashMapOf<String, Any>(
            "roomId" to roomId,
            "userId" to userId
        )
    )

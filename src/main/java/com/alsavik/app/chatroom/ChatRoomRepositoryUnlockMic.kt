/*
 * Suspend extension that calls chatRoomService.unlockMic with roomId and the integer micNum in a
 * map, and returns the BaseResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

@Suppress("unused")
suspend fun ChatRoomRepository.unlockMic(roomId: String, micNum: Int): BaseResponse =
    chatRoomService.unlockMic(
        hashMapOf<String, Any>(
            "roomId" to roomId,
            "micNum" to micNum
        )
    )

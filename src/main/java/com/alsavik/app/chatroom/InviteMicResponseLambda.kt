/*
 * Answers a mic invitation for a room, mapping the boolean result to an ack code and passing txId
 * along.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

// 回复邀请上麦
suspend fun ChatRoomRepository.inviteMicResponse(roomId: String, result: Boolean, txId: String): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    // ack: 1 when accepted, 2 when declined
    param["ack"] = if (result) 1 else 2
    param["txId"] = txId
    return chatRoomService.inviteMicResponse(param)
}

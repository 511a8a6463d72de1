/*
 * Requests entering a mic seat in a room, sending the seat number under the key micNum.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomRepository.enterMic(roomId: String, number: Int): BaseResponse {
    val param = HashMap<String, Any?>()
    param["roomId"] = roomId
    param["micNum"] = number
    return chatRoomService.enterMic(param)
}

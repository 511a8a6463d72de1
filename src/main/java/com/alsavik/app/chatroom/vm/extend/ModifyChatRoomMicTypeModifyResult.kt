/*
 * Delegates directly to the chat room repository's modify call with the given room parameters and
 * returns the response as received.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

suspend fun ChatRoomVM.modifyChatRoomMicTypeModifyResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> {
    return chatRoomRepository.modifyChatRoom(params)
}

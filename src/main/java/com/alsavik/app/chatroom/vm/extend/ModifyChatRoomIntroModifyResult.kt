/*
 * Forwards the given room parameters, untouched, to the chat room repository's modify call and
 * returns whatever response it produces.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

suspend fun ChatRoomVM.modifyChatRoomIntroModifyResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> {
    return chatRoomRepository.modifyChatRoom(params)
}

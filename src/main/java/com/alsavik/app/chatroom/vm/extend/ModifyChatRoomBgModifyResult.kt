/*
 * Passes the given room parameters unchanged to the chat room repository's modify call and returns
 * its response without reading or altering it.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

suspend fun ChatRoomVM.modifyChatRoomBgModifyResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> {
    return chatRoomRepository.modifyChatRoom(params)
}

/*
 * Sends the given room parameters as they are to the chat room repository's modify call and hands
 * back the resulting response.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

suspend fun ChatRoomVM.modifyChatRoomCoverModifyResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> {
    return chatRoomRepository.modifyChatRoom(params)
}

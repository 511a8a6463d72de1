/*
 * Hands the given room parameters straight to the chat room repository's modify call and returns
 * its response with no extra handling.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

suspend fun ChatRoomVM.modifyChatRoomMicPermissionModifyResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> {
    return chatRoomRepository.modifyChatRoom(params)
}

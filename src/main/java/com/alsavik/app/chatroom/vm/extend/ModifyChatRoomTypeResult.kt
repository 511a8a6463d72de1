/*
 * Makes the same repository modify call as modifyChatRoomNameResult, so whether the type changes
 * depends only on params.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

internal suspend fun ChatRoomVM.modifyChatRoomTypeResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> =
    chatRoomRepository.modifyChatRoom(params)

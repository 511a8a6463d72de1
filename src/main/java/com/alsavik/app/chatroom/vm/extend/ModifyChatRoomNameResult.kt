/*
 * Suspending pass-through that sends the room parameters to the repository's modify call and
 * returns its response, so params must carry the name.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse

internal suspend fun ChatRoomVM.modifyChatRoomNameResult(params: CreateRoomParams): DataResponse<ChatRoomEntity> =
    chatRoomRepository.modifyChatRoom(params)

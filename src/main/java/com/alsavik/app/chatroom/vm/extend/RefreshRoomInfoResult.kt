/*
 * Suspends while the repository reloads this room's details, keyed by the room id and the current
 * user's id, both sent as strings.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication

internal suspend fun ChatRoomVM.refreshRoomInfoResult(): DataResponse<ChatRoomEntity> =
    chatRoomRepository.refreshChatRoomInfo(getRoomId().toString(), MyApplication.getCurrentUser().id.toString())

/*
 * Unfollows the current room for the current user, sending the room id as an Int and the user id
 * unconverted.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.application.MyApplication

internal suspend fun ChatRoomVM.unfollowResult(): BaseResponse =
    chatRoomRepository.unfollow(getRoomId().toInt(), MyApplication.getCurrentUser().id)

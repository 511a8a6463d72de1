/*
 * Rejects a member's join request in the current room and returns the repository's response.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.BaseResponse

internal suspend fun ChatRoomVM.rejectMemberJoinResult(targetId: String): BaseResponse =
    memberRepository.reject(getRoomId().toString(), targetId)

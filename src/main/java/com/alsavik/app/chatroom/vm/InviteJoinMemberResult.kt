/*
 * Unlike its sibling calls, this one uses chatRoomMemberRepository, forwarding both ids to
 * inviteJoin and returning its response.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomManagerMenuVM.inviteJoinMemberResult(roomId: String, targetId: String): BaseResponse {
    return chatRoomMemberRepository.inviteJoin(roomId, targetId)
}

package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * 同意申请
 * @param roomId String 房间id
 * @param userId String 被同意的用户id
 * @return BaseResponse
 */
suspend fun ChatRoomInfoVM.agreeResult(
    roomId: String,
    userId: String
): BaseResponse = chatRoomMemberRepository.agree(roomId, userId)

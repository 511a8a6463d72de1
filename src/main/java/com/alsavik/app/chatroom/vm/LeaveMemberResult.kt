package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.application.MyApplication

/**
 * Leave a chat room as the current user.
 */
suspend fun ChatRoomInfoVM.leaveMemberResult(roomId:String) : BaseResponse {
    // Same source as joinResult, so a room joined as one user is left as that same user.
    val userId = MyApplication.getCurrentUser().id.toString()
    return getMemberRepository()
        .leave(roomId,userId)
}

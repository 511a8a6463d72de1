package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.application.MyApplication

/**
 * Join a chat room as the current user.
 */
suspend fun ChatRoomInfoVM.joinResult(roomId: String) : BaseResponse {
    // The joining user is always the logged-in user, read fresh on each call, never a passed-in
    // id.
    val userId =  MyApplication.getCurrentUser().id.toString()
    return getMemberRepository()
        .join(roomId,userId)
}

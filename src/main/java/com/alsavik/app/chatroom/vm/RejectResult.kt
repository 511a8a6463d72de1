/*
 * Delegates to the member repository with the caller's user id, not the current user's.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

/**
 * Rejects an invitation.
 */
suspend fun ChatRoomInfoVM.rejectResult(roomId:String,userId:String) : BaseResponse {
    return getMemberRepository()
        .reject(roomId,userId)
}

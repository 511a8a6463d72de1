/*
 * Fetches one page of a room's request list, at most 20 entries, for the current user.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.application.MyApplication

/**
 * 获取申请列表
 * @param roomId String 房间id
 * @param offset Int 分页数据第一条
 * @return DataResponse<ListResponse<ChatRoomUserContainerEntity>>
 */
suspend fun ChatRoomInfoVM.requestListResult(
    roomId: String,
    offset: Int
): DataResponse<ListResponse<ChatRoomUserContainerEntity>> {
    // The current user's id is sent as text alongside the room id, and the limit is fixed at 20.
    return chatRoomMemberRepository.getRequestList(
        roomId,
        MyApplication.getCurrentUser().id.toString(),
        offset,
        20
    )
}

package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

/**
 * 获取成员列表
 * @param roomId String 房间id
 * @param offset Int 分页数据第一条
 * @param limit Int 一页多少条数据
 * @return DataResponse<ListResponse<ChatRoomUserContainerEntity>>
 */
suspend fun ChatRoomInfoVM.memberListResult(
    roomId: String,
    offset: Int,
    limit: Int
): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
    chatRoomMemberRepository.getMemberList(roomId, offset, limit)

package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

/**
 * 获取踢人列表
 * @param roomId String 房间id
 * @param offset Int 分页数据第一条
 * @return DataResponse<ListResponse<ChatRoomUserContainerEntity>>
 */
suspend fun ChatRoomInfoVM.kickListResult(
    roomId: String,
    offset: Int
): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
    chatRoomRepository.getKickList(roomId, offset, 20)

package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

/**
 * 获取在线用户列表
 * @param roomId String 房间id
 * @param offset Int 分页数据第一条
 * @return DataResponse<ListResponse<ChatRoomUserContainerEntity>>
 */
suspend fun ChatRoomInfoVM.onlineUserListResult(
    roomId: String,
    offset: Int
): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
    chatRoomRepository.getOnlineUserList(roomId, offset, 20)

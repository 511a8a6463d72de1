/*
 * Searches chat rooms and users through a Retrofit service, passing the offset, page size and
 * search text unchanged to it and running each call inside the inherited request helper.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvvm.repository.RetrofitRepository

class ChatroomSearchRepository : RetrofitRepository() {

    /**
     * Built on first use by either search, then the same instance is reused by both.
     */
    private val service: ChatroomSearchService by lazy {
        createService(ChatroomSearchService::class.java)
    }

    /**
     * 查询聊天室列表
     */
    suspend fun searchRoom(offset: Int, limit: Int, searchValue: String
    ): DataResponse<ListResponse<ChatRoomEntity>> {
        return request { service.searchRoom(offset, limit, searchValue) }
    }

    /**
     * 查询用户
     */
    suspend fun searchUser(offset: Int, limit: Int, searchValue: String): DataResponse<ListResponse<UserBean>> {
        return request { service.searchUser(offset, limit, searchValue) }
    }

}

/*
 * Fetches one page of a chatroom ranking from a Retrofit service, passing every argument through
 * unchanged and returning the result as a DataResponse.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatroomScoreTopThreeListEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository

class ChatroomScoreListRepository:RetrofitRepository() {

    /**
     * Built on first use, not when the repository is constructed.
     */
    private val service by lazy { createService(ChatroomScoreService::class.java) }

    suspend fun getRankList(offset: Int, roomId: Long, userId: Long, limit: Int, type: String, period: String): DataResponse<ChatroomScoreTopThreeListEntity> {
        return request { service.getRankList(offset, roomId, userId, limit, type, period) }
    }

}

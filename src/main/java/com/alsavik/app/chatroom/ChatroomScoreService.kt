/*
 * Declares one Retrofit call for a voice room's score ranking. The call is paged by offset and
 * limit and narrowed by room, user, type and period, with type and period passed through as text.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatroomScoreTopThreeListEntity
import com.alsavik.app.entity.base.DataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** A voice room's score ranking. */
interface ChatroomScoreService {

    @GET("chatroom/score/rankList")
    suspend fun getRankList(
        @Query("offset") offset: Int,
        @Query("roomId") roomId: Long,
        @Query("userId") userId: Long,
        @Query("limit") limit: Int,
        @Query("type") type: String,
        @Query("period") period: String,
    ): DataResponse<ChatroomScoreTopThreeListEntity>
}

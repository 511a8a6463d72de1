/*
 * Declares two Retrofit calls that search by the same text, one for rooms and one for users, each
 * paged by offset and limit. Both send the text as the searchValue query parameter, which Retrofit
 * URL-encodes.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import retrofit2.http.GET
import retrofit2.http.Query

/** Searching voice rooms and users. */
interface ChatroomSearchService {

    @GET("chatroom/search/room")
    suspend fun searchRoom(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("searchValue") searchValue: String,
    ): DataResponse<ListResponse<ChatRoomEntity>>

    @GET("chatroom/search/user")
    suspend fun searchUser(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("searchValue") searchValue: String,
    ): DataResponse<ListResponse<UserBean>>
}

/*
 * Retrofit interface in which each suspend method maps to one endpoint under chatroom/member. The
 * two list calls page with offset and limit query parameters and return a list wrapper. The
 * actions post a map as the request body and return only a base response.
 */
package com.alsavik.app.chatroom.repository

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A voice room's members: joining, invitations, requests and removal. */
interface ChatRoomMemberService {

    /**
     * Returns the members of roomId, one page at a time, using offset and limit.
     */
    @GET("chatroom/member/list")
    suspend fun getMemberList(
        @Query("roomId") roomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>>

    /**
     * The keys of the body map are not fixed by this interface; callers must build the map the
     * endpoint expects. The same holds for every POST below.
     */
    @POST("chatroom/member/agree")
    suspend fun agree(@Body params: HashMap<String, Any>): BaseResponse

    @POST("chatroom/member/acceptInvite")
    suspend fun acceptInvite(@Body params: HashMap<String, Any>): BaseResponse

    @POST("chatroom/member/remove")
    suspend fun removeMember(@Body params: HashMap<String, Any>): BaseResponse

    @POST("chatroom/member/reject")
    suspend fun reject(@Body params: HashMap<String, Any>): BaseResponse

    @POST("chatroom/member/invite")
    suspend fun inviteJoin(@Body params: HashMap<String, Any>): BaseResponse

    @POST("chatroom/member/join")
    suspend fun join(@Body params: HashMap<String, Any>): BaseResponse

    /**
     * Like the member list, but also filtered by userId.
     */
    @GET("chatroom/member/requestList")
    suspend fun getRequestList(
        @Query("roomId") roomId: String,
        @Query("userId") userId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>>

    @POST("chatroom/member/leave")
    suspend fun leave(@Body params: HashMap<String, Any>): BaseResponse
}

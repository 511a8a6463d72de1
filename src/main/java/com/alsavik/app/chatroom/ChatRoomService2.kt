/*
 * Declares the Retrofit calls for voice rooms: room lists, entering and leaving, seat and manager
 * actions, mutes, blocks and kicks, gifts, PK, tokens and upload URLs. Many actions have two
 * overloads on the same path, one with query parameters and one with a map body. The argument the
 * caller passes therefore decides how the endpoint receives its values. Every call is a suspend
 * function except getRtcToken, which returns a Call that the caller must execute or enqueue
 * itself.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatRoomBgEntity
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatRoomGiftEntity
import com.alsavik.app.chatroom.entity.ChatRoomGiftWallEntity
import com.alsavik.app.chatroom.entity.ChatRoomRankListEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.entity.FileUploadEntity
import com.alsavik.app.chatroom.entity.GiveGiftParams
import com.alsavik.app.chatroom.entity.GiveGiftResponse
import com.alsavik.app.chatroom.entity.PkConfigEntity
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.entity.StartPkParams
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Voice rooms: entering and leaving, seats (mic), managers, mutes, kicks, gifts, PK and lists.
 * Calls that take a map send it as a JSON body; the others send their values as query parameters.
 */
interface ChatRoomService2 {

    /**
     * The token arrives as a plain string in the response's data.
     */
    @GET("chatroom/rtm/token")
    suspend fun refreshRtmToken(): DataResponse<String>

    @POST("chatroom/mic/on")
    suspend fun onMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/publicText/remove")
    suspend fun removePublicText(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * This POST with a body to kick/list returns a plain member list. The GET getKickList overload
     * below pages kick/page by offset and limit and returns a different type.
     */
    @POST("chatroom/kick/list")
    suspend fun getKickList(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResponse<MutableList<RoomMember>>

    @POST("chatroom/mic/leave")
    suspend fun leaveMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/mic/lock")
    suspend fun lockMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/mute")
    suspend fun mute(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * blockList posts a body and returns a plain list, while getBlackList pages a different path.
     */
    @POST("chatroom/block/list")
    suspend fun blockList(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResponse<MutableList<RoomMember>>

    @POST("chatroom/kick")
    suspend fun kickOut(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * Though a POST, this returns a list of OnMic entries rather than only a status.
     */
    @POST("chatroom/mic/admin")
    suspend fun getRoomMicAdmin(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResponse<List<OnMic>>

    @POST("chatroom/mic/kick")
    suspend fun kickMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/block/remove")
    suspend fun removeBlackList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/kick/remove")
    suspend fun removeKickList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @GET("chatroom/help")
    suspend fun getRoomHelp(): DataResponse<RoomHelp>

    @POST("chatroom/leave")
    suspend fun leaveChatRoom(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * Not a suspend function: the returned Call sends nothing until executed or enqueued, and the
     * DataResponse must be read from its Response. refreshRtcToken below uses the same path as a
     * suspend call.
     */
    @GET("chatroom/rtc/token")
    fun getRtcToken(): Call<DataResponse<String>>

    /**
     * The joined, entered, followed and recommended room lists all page by offset and limit and
     * return ChatRoomEntity lists.
     */
    @GET("chatroom/joinedList")
    suspend fun getChatroomJoinedList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<ChatRoomEntity>>

    @GET("chatroom/enterList")
    suspend fun getChatroomEnterList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<ChatRoomEntity>>

    /**
     * Sends roomId and userId as query parameters of a POST with no body; the overload below sends
     * a map body to the same path.
     */
    @POST("chatroom/publicChat/enable")
    suspend fun enablePublicChat(@Query("roomId") roomId: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/publicChat/enable")
    suspend fun enablePublicChat(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/publicChat/disable")
    suspend fun unablePublicChat(@Query("roomId") roomId: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/publicChat/disable")
    suspend fun unablePublicChat(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/follow")
    suspend fun follow(@Query("roomId") roomId: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/follow")
    suspend fun follow(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/unfollow")
    suspend fun unfollow(@Query("roomId") roomId: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/unfollow")
    suspend fun unfollow(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @GET("chatroom/followList")
    suspend fun getFollowChatRoomList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<ChatRoomEntity>>

    @GET("chatroom/userCard")
    suspend fun getUserCardInfo(@Query("roomId") roomId: String, @Query("userId") userId: String): DataResponse<ChatRoomUserContainerEntity>

    @GET("chatroom/rankList")
    suspend fun getRankList(
        @Query("roomId") roomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ChatRoomRankListEntity>

    /**
     * Both the room id and the user id are sent as query strings.
     */
    @GET("chatroom/info")
    suspend fun refreshChatRoomInfo(@Query("roomId") roomId: String, @Query("userId") userId: String): DataResponse<ChatRoomEntity>

    @GET("chatroom/recommendList")
    suspend fun getRecommendChatRoomList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<ChatRoomEntity>>

    @GET("chatroom/gift/list")
    suspend fun getGiftList(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomGiftEntity>>

    /**
     * Online users come back as ChatRoomUserContainerEntity, the same type as the block and kick
     * pages.
     */
    @GET("chatroom/onlineList")
    suspend fun getOnlineUserList(
        @Query("roomId") roomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>>

    @GET("chatroom/block/page")
    suspend fun getBlackList(
        @Query("roomId") roomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>>

    @GET("chatroom/kick/page")
    suspend fun getKickList(
        @Query("roomId") roomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>>

    /**
     * The Kotlin name targetId is sent under the query name userId.
     */
    @GET("chatroom/giftWall")
    suspend fun getUserAchieve(
        @Query("userId") targetId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DataResponse<ListResponse<ChatRoomGiftWallEntity>>

    @POST("chatroom/gift/give")
    suspend fun giveGift(@Body params: GiveGiftParams): DataResponse<GiveGiftResponse>

    @GET("chatroom/mine")
    suspend fun getMyChatRoomInfo(): DataResponse<RoomInfoEntity>

    @GET("chatroom/bgList")
    suspend fun getBgList(@Query("offset") offset: Int, @Query("limit") limit: Int): DataResponse<ListResponse<ChatRoomBgEntity>>

    /**
     * The query overload takes roomId as an Int, while most other query calls take it as a String.
     * The map overload below sends whatever the map holds.
     */
    @POST("chatroom/enter")
    suspend fun enterChatRoom(@Query("roomId") roomId: Int): DataResponse<ChatRoomEntity>

    @POST("chatroom/enter")
    suspend fun enterChatRoom(@Body params: Map<String, @JvmSuppressWildcards Any?>): DataResponse<ChatRoomEntity>

    /**
     * Entering one's own room, creating a room and updating it all post the same CreateRoomParams
     * body to different paths, and each returns the room as a ChatRoomEntity.
     */
    @POST("chatroom/mine/enter")
    suspend fun enterMyChatRoom(@Body params: CreateRoomParams): DataResponse<ChatRoomEntity>

    @POST("chatroom/create")
    suspend fun createChatRoom(@Body params: CreateRoomParams): DataResponse<ChatRoomEntity>

    @POST("chatroom/update")
    suspend fun modifyChatRoom(@Body params: CreateRoomParams): DataResponse<ChatRoomEntity>

    /**
     * micNum is a nullable Int. Retrofit omits a null query value, so a null index sends no micNum
     * at all.
     */
    @POST("chatroom/mic/invite")
    suspend fun inviteMic(@Query("roomId") id: String, @Query("micNum") index: Int?, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/mic/invite")
    suspend fun inviteMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * accept is sent as the text true or false.
     */
    @POST("chatroom/mic/invite/ack")
    suspend fun inviteMicResponse(@Query("roomId") id: String, @Query("accept") accept: Boolean, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/mic/invite/ack")
    suspend fun inviteMicResponse(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * Stopping and starting a PK share StartPkParams; only start returns data, a PkEntity.
     */
    @POST("chatroom/pk/stop")
    suspend fun stopPK(@Body params: StartPkParams): BaseResponse

    @POST("chatroom/pk/start")
    suspend fun startPK(@Body params: StartPkParams): DataResponse<PkEntity>

    /**
     * unlockMic and enterMic take a non-null micNum, unlike inviteMic, so the index is always
     * sent.
     */
    @POST("chatroom/mic/unlock")
    suspend fun unlockMic(@Query("roomId") id: String, @Query("micNum") index: Int): BaseResponse

    @POST("chatroom/mic/unlock")
    suspend fun unlockMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/unmute")
    suspend fun unmute(@Query("roomId") id: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/unmute")
    suspend fun unmute(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/manager/set")
    suspend fun setManager(@Query("roomId") id: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/manager/set")
    suspend fun setManager(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/block/add")
    suspend fun addBlackList(@Query("roomId") id: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/block/add")
    suspend fun addBlackList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/manager/cancel")
    suspend fun cancelManager(@Query("roomId") id: String, @Query("userId") uid: String): BaseResponse

    @POST("chatroom/manager/cancel")
    suspend fun cancelManager(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    @POST("chatroom/mic/enter")
    suspend fun enterMic(@Query("roomId") roomId: String, @Query("micNum") index: Int): BaseResponse

    @POST("chatroom/mic/enter")
    suspend fun enterMic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse

    /**
     * Uses the same path as getRtcToken above, but as a suspend call that returns the decoded
     * body, or throws on an HTTP error.
     */
    @GET("chatroom/rtc/token")
    suspend fun refreshRtcToken(): DataResponse<String>

    /**
     * The PK config is read per room and user, both sent as query strings.
     */
    @GET("chatroom/pk/config")
    suspend fun getPKConfig(@Query("roomId") roomId: String, @Query("userId") userId: String): DataResponse<PkConfigEntity>

    /**
     * The answer is a ListResponse of FileUploadEntity for the given directory and file name, not
     * a single URL.
     */
    @GET("file/uploadUrl")
    suspend fun getUploadUrl(@Query("dir") dir: String, @Query("fileName") fileName: String): DataResponse<ListResponse<FileUploadEntity>>
}

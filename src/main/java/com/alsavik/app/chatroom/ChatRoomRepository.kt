/*
 * Builds chat room requests for the server, each through the one service instance held below, by
 * packing arguments into a HashMap<String, Any> or passing them as separate arguments. Some
 * methods add values the caller never passes: mute fixes the type field, and leaveChatRoom reads
 * the current user's id. Paging methods take offset and limit and forward them unchanged, with no
 * range check here. The class sets no order between calls, and the lazy service is the only state
 * the methods share.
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
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository
import retrofit2.Call
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.application.MyApplication

/**
 *  desc : 聊天房中心处理类
 *
 * Repository for chat room calls. Apart from getRtcToken, every method suspends; apart from the
 * map-based calls (refreshRtmToken, onMic, removePublicText, getKickList(id), blockList,
 * getRoomMicAdmin, getRoomHelp), each goes through requestLogged, so callers receive the already-unwrapped DataResponse instead of a raw Retrofit
 * Call.
 */
class ChatRoomRepository : RetrofitRepository() {

    /**
     * Created on first access through createService from the base repository and then reused by
     * every method; Kotlin's default lazy mode is synchronized, so concurrent first calls still
     * build only one instance.
     */
    internal val chatRoomService by lazy { createService(ChatRoomService2::class.java) }

    /**
     * 刷新rtm token
     */
    suspend fun refreshRtmToken() = chatRoomService
            .refreshRtmToken()

    /**
     * 用户上麦
     */
    suspend fun onMic(id:String, micNum:Int, userId:Int,chatRoomType:String, speaker:Boolean) :com.alsavik.app.entity.base.BaseResponse{
        // Values are typed Any so one map can carry a String roomId, Int micNum and userId, and a
        // Boolean speaker together; the result comes straight from the service without
        // requestLogged.
        val map = hashMapOf<String,Any>()
        map["roomId"] = id
        map["micNum"] = micNum
        map["chatRoomType"] = chatRoomType
        map["userId"] = userId
        map["speaker"] = speaker
        return chatRoomService.onMic(map)
    }

    /**
     * 擦除公屏消息
     */
    suspend fun removePublicText(id: String): BaseResponse {
        val map = hashMapOf<String, Any>()
        map["roomId"] = id
        return chatRoomService.removePublicText(map)
    }

    /**
     * 获取屏蔽用户列表
     */
    suspend fun getKickList(id: String): DataResponse<MutableList<RoomMember>> {
        // This one-argument overload sends roomId in a map and returns the whole list. Kotlin
        // picks it over the three-argument getKickList by argument count, so adding parameters
        // here could make calls ambiguous.
        val map = hashMapOf<String, Any>()
        map["roomId"] = id
        return chatRoomService.getKickList(map)
    }

    /**
     * 挂麦
     */
    suspend fun leaveMic(roomId: String) = requestLogged { chatRoomService.leaveMic(hashMapOf<String, Any>("roomId" to roomId)) }

    /**
     * 开/锁麦
     */
    suspend fun lockMic(roomId: String, micNum: Int): BaseResponse {
        // Both values go in one map, with micNum as an Int; unlockMic sends the same pair as
        // separate arguments instead of a map.
        val map = hashMapOf<String, Any>(
                "roomId" to roomId,
                "micNum" to micNum
        )
        return requestLogged { chatRoomService.lockMic(map) }
    }

    /**
     * 设置禁言
     */
    suspend fun mute(roomId:String,targetId:String): BaseResponse {
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = targetId
        // Every mute request sends the constant "VOICE", so callers cannot choose another type
        // through this method; unmute sends only the room and user ids.
        map["type"] = "VOICE"
        return requestLogged { chatRoomService.mute(map) }
    }

    /**
     * 禁言列表
     */
    suspend fun blockList(roomId:String):DataResponse<MutableList<RoomMember>>{
        // The map's type is inferred as HashMap<String, String> here, since roomId is the only
        // entry.
        return chatRoomService.blockList(hashMapOf("roomId" to roomId))
    }

    /**
     * 踢人
     */
    suspend fun kickOut(roomId:String,targetId:String): BaseResponse {
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = targetId
        return requestLogged { chatRoomService.kickOut(map) }
    }

    /**
     * 获取麦上管理
     */
    suspend fun getRoomMicAdmin(roomId:String,type: MemberType):DataResponse<List<OnMic>>{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        // Sends type.name as text, so whatever string that property yields for the chosen value is
        // what the server receives.
        map["type"] = type.name
        return chatRoomService.getRoomMicAdmin(map)
    }

    /**
     * 抱人下麦
     */
    suspend fun kickMic(roomId:String,userId:String):BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = userId
        return requestLogged { chatRoomService.kickMic(map) }
    }

    suspend fun removeBlackList(roomId:String,targetId:String):BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = targetId
        return requestLogged { chatRoomService.removeBlackList(map) }
    }


    suspend fun removeKickList(roomId:String,targetId:String):BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = targetId
        return requestLogged { chatRoomService.removeKickList(map) }
    }

    /**
     * 帮助文档
     */
    suspend fun getRoomHelp(): DataResponse<RoomHelp> =
            chatRoomService.getRoomHelp()

    /**
     * 退出聊天房
     */
    suspend fun leaveChatRoom(roomId: Int): BaseResponse {
        // The user id is read from MyApplication.getCurrentUser() at call time rather than passed
        // in, so this request depends on a current user being set when it runs. The roomId is an
        // Int here, unlike the String ids used elsewhere.
        return requestLogged { chatRoomService.leaveChatRoom(hashMapOf<String, Any>(
                "roomId" to roomId,
                "userId" to MyApplication.getCurrentUser().id,
        )) }

    }


    /**
     * Not suspending and not wrapped: the caller gets an unexecuted Retrofit Call and must execute
     * or enqueue it. refreshRtcToken gives the same token type through the suspend path.
     */
    fun getRtcToken(): Call<DataResponse<String>> = chatRoomService.getRtcToken()

    /**
     * Offset and limit pass through as given. For example, offset 20 with limit 10 asks the
     * service for the third page of ten, if offset counts items.
     */
    suspend fun getChatroomJoinedList(offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomEntity>> = requestLogged { chatRoomService.getChatroomJoinedList(offset, limit) }

    suspend fun getChatroomEnterList(offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomEntity>> =
            requestLogged { chatRoomService.getChatroomEnterList(offset, limit) }

    suspend fun enablePublicChat(roomId: String, uid: String) = requestLogged { chatRoomService.enablePublicChat(roomId, uid) }

    suspend fun unablePublicChat(roomId: String, uid: String) = requestLogged { chatRoomService.unablePublicChat(roomId, uid) }

    /**
     * Ids are typed Any and turned into text with toString, so an Int room id 15 is sent as "15".
     * Any is non-null here, so a null id is rejected at compile time.
     */
    suspend fun follow(roomId: Any, uid: Any) = requestLogged { chatRoomService.follow(roomId.toString(), uid.toString()) }

    suspend fun unfollow(roomId: Any, uid: Any) = requestLogged { chatRoomService.unfollow(roomId.toString(), uid.toString()) }

    suspend fun getFollowChatRoomList(offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomEntity>> =
            requestLogged { chatRoomService.getFollowChatRoomList(offset, limit) }

    suspend fun getUserCardInfo(roomId: String, userId: String): DataResponse<ChatRoomUserContainerEntity> =
            requestLogged { chatRoomService.getUserCardInfo(roomId, userId) }

    suspend fun getRankList(roomId: String, offset: Int, limit: Int): DataResponse<ChatRoomRankListEntity> =
            requestLogged { chatRoomService.getRankList(roomId, offset, limit) }

    suspend fun refreshChatRoomInfo(roomId: String, userId: String): DataResponse<ChatRoomEntity> =
            requestLogged { chatRoomService.refreshChatRoomInfo(roomId, userId) }

    suspend fun getRecommendChatRoomList(offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomEntity>> =
            requestLogged { chatRoomService.getRecommendChatRoomList(offset, limit) }

    suspend fun getGiftList(type: Int, offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomGiftEntity>> =
            requestLogged { chatRoomService.getGiftList(type, offset, limit) }

    suspend fun getOnlineUserList(roomId: String, offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
            requestLogged { chatRoomService.getOnlineUserList(roomId, offset, limit) }

    suspend fun getBlackList(roomId: String, offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
            requestLogged { chatRoomService.getBlackList(roomId, offset, limit) }

    /**
     * Paged counterpart of the map-based getKickList above, returning a ListResponse of user
     * containers rather than a plain list.
     */
    suspend fun getKickList(roomId: String, offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomUserContainerEntity>> =
            requestLogged { chatRoomService.getKickList(roomId, offset, limit) }

    suspend fun getUserAchieve(targetId: String, offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomGiftWallEntity>> =
            requestLogged { chatRoomService.getUserAchieve(targetId, offset, limit) }

    suspend fun giveGift(params: GiveGiftParams): DataResponse<GiveGiftResponse> = requestLogged { chatRoomService.giveGift(params) }

    suspend fun getMyChatRoomInfo(): DataResponse<RoomInfoEntity> = requestLogged { chatRoomService.getMyChatRoomInfo() }

    suspend fun getBgList(offset: Int, limit: Int): DataResponse<ListResponse<ChatRoomBgEntity>> =
            requestLogged { chatRoomService.getBgList(offset, limit) }

    suspend fun enterChatRoom(roomId: Int) = requestLogged { chatRoomService.enterChatRoom(roomId) }

    /**
     * Calling with no arguments sends a default-constructed CreateRoomParams.
     */
    suspend fun enterMyChatRoom(
        params: CreateRoomParams = CreateRoomParams()
    ): DataResponse<ChatRoomEntity> = requestLogged {
        chatRoomService.enterMyChatRoom(params)
    }

    /**
     * createChatRoom and modifyChatRoom take the same params type and return the resulting
     * ChatRoomEntity.
     */
    suspend fun createChatRoom(
        params: CreateRoomParams
    ): DataResponse<ChatRoomEntity> = requestLogged {
        chatRoomService.createChatRoom(
            params
        )
    }

    suspend fun modifyChatRoom(
        params: CreateRoomParams
    ): DataResponse<ChatRoomEntity> = requestLogged {
        chatRoomService.modifyChatRoom(
            params
        )
    }

    /**
     * The repository takes (id, uid, index), but the service call receives (id, index, uid). Keep
     * this order if either signature changes. The index is nullable and is forwarded even when
     * null.
     */
    suspend fun inviteMic(id: String, uid: String, index: Int?) = requestLogged { chatRoomService.inviteMic(id, index, uid) }
    suspend fun inviteMicResponse(id: String, accept: Boolean, uid: String) = requestLogged { chatRoomService.inviteMicResponse(id, accept, uid) }

    /**
     * stopPK and startPK share StartPkParams; only startPK declares its result type, a PkEntity.
     */
    suspend fun stopPK(params: StartPkParams) = requestLogged { chatRoomService.stopPK(params) }

    suspend fun startPK(params: StartPkParams): DataResponse<PkEntity> = requestLogged { chatRoomService.startPK(params) }

    /**
     * Unlocking passes the room id and mic index as separate arguments, not the map that lockMic
     * uses.
     */
    suspend fun unlockMic(id: String, index: Int) = requestLogged { chatRoomService.unlockMic(id, index) }

    suspend fun unmute(id: String, uid: String) = requestLogged { chatRoomService.unmute(id, uid) }

    suspend fun setManager(id: String, uid: String) = requestLogged { chatRoomService.setManager(id, uid) }

    suspend fun addBlackList(id: String, uid: String) = requestLogged { chatRoomService.addBlackList(id, uid) }

    suspend fun cancelManager(id: String, uid: String) = requestLogged { chatRoomService.cancelManager(id, uid) }

    /**
     * enterMic takes the mic index as an Int, while onMic sends it as micNum in a map along with
     * more fields.
     */
    suspend fun enterMic(roomId: String, index: Int) = requestLogged { chatRoomService.enterMic(roomId, index) }

    /**
     * Suspending counterpart of getRtcToken, wrapped in requestLogged, returning the token as a
     * String.
     */
    suspend fun refreshRtcToken(): DataResponse<String> = requestLogged { chatRoomService.refreshRtcToken() }

    suspend fun getPKConfig(roomId: String, userId: String): DataResponse<PkConfigEntity> = requestLogged { chatRoomService.getPKConfig(roomId, userId) }

    /**
     * Returns a list of upload entries for the given dir and fileName.
     */
    suspend fun getUploadUrl(dir: String, fileName: String): DataResponse<ListResponse<FileUploadEntity>> = requestLogged { chatRoomService.getUploadUrl(dir, fileName) }
}

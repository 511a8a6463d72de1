package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication

/**
 *  desc : 聊天房中心处理类
 */
class ChatRoomRepository{

    /**
     * 刷新rtm token
     */
    suspend fun refreshRtmToken() = chatRoomService
            .refreshRtmToken()

    /**
     * 用户上麦
     */
    suspend fun onMic(id:String, micNum:Int, userId:Int,chatRoomType:String, speaker:Boolean) :com.alsavik.app.entity.base.BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = id
        map["micNum"] = micNum
        map["chatRoomType"] = chatRoomType
        // userId is an Int here while the other calls pass user ids as Strings, so the value type
        // in the request differs.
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
        val map = hashMapOf<String, Any>()
        map["roomId"] = id
        return chatRoomService.getKickList(map)
    }

    /**
     * 挂麦
     */
    suspend fun leaveMic(roomId: String) = chatRoomService.leaveMic(hashMapOf<String, Any>("roomId" to roomId))

    /**
     * 开/锁麦
     */
    suspend fun lockMic(roomId: String, micNum: Int): BaseResponse {
        // The room and mic number are the only fields sent; the request carries no lock or unlock
        // flag.
        val map = hashMapOf<String, Any>(
                "roomId" to roomId,
                "micNum" to micNum
        )
        return chatRoomService.lockMic(map)
    }

    /**
     * 设置禁言
     */
    suspend fun mute(roomId:String,targetId:String): BaseResponse {
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        map["userId"] = targetId
        // The type is always sent as VOICE; this method has no way to request any other kind of
        // mute.
        map["type"] = "VOICE"
        return chatRoomService.mute(map)
    }

    /**
     * 禁言列表
     */
    suspend fun blockList(roomId:String):DataResponse<MutableList<RoomMember>>{
        return chatRoomService.blockList(hashMapOf("roomId" to roomId))
    }

    /**
     * 踢人
     */
    suspend fun kickOut(roomId:String,targetId:String): BaseResponse {
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        // The target user goes under the userId key, the same key used for the acting user in
        // leaveChatRoom.
        map["userId"] = targetId
        return chatRoomService.kickOut(map)
    }

    /**
     * 获取麦上管理
     */
    suspend fun getRoomMicAdmin(roomId:String,type: MemberType):DataResponse<List<OnMic>>{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        // The enum constant's name is sent as the value, so renaming a MemberType constant changes
        // the request.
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
        return chatRoomService.kickMic(map)
    }

    suspend fun removeBlackList(roomId:String,targetId:String):BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        // The target user id goes under the userId key, as in mute and kickOut.
        map["userId"] = targetId
        return chatRoomService.removeBlackList(map)
    }


    suspend fun removeKickList(roomId:String,targetId:String):BaseResponse{
        val map = hashMapOf<String,Any>()
        map["roomId"] = roomId
        // The target user id goes under the userId key, as in kickOut.
        map["userId"] = targetId
        return chatRoomService.removeKickList(map)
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
        // The current user's id is read here at call time, so this must run while a user is still
        // logged in and before any logout clears it.
        return chatRoomService.leaveChatRoom(hashMapOf<String, Any>(
                "roomId" to roomId,
                "userId" to MyApplication.gainUser().id,
        ))

    }
}

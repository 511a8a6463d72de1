/*
 * Exposes chat-room membership operations as suspend functions over ChatRoomMemberService, each
 * wrapping its service call in the inherited request block and returning the resulting
 * DataResponse or BaseResponse. Paged queries pass their arguments separately, while every
 * membership action sends one map carrying roomId and userId. A single service instance, created
 * on first use, is shared by all methods.
 */
package com.alsavik.app.chatroom.repository

import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository

class ChatRoomMemberRepository : RetrofitRepository() {
    /**
     * Built by createService on first access; Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one instance.
     */
    private val memberService by lazy {
        createService(ChatRoomMemberService::class.java)
    }

    suspend fun getMemberList(
        roomId: String,
        offset: Int,
        limit: Int
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>> {
        // Offset and limit reach the service exactly as given, with no range check in this class.
        return request {
            memberService.getMemberList(roomId, offset, limit)
        }
    }

    suspend fun agree(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            // The roomId and userId keys form the body sent to the service; every action method in
            // this class builds the same two-key map, so renaming a key changes what each of those
            // calls sends.
            memberService.agree(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun acceptInvite(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.acceptInvite(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun removeMember(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.removeMember(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun reject(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.reject(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun inviteJoin(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.inviteJoin(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun join(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.join(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

    suspend fun getRequestList(
        roomId: String,
        userId: String,
        offset: Int,
        limit: Int
    ): DataResponse<ListResponse<ChatRoomUserContainerEntity>> {
        return request {
            // Unlike getMemberList, this paged query also passes userId alongside roomId, offset
            // and limit.
            memberService.getRequestList(roomId, userId, offset, limit)
        }
    }

    suspend fun leave(
        roomId: String,
        userId: String
    ): BaseResponse {
        return request {
            memberService.leave(hashMapOf<String, Any>("roomId" to roomId, "userId" to userId))
        }
    }

}

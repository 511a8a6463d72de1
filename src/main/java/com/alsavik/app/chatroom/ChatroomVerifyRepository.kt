/*
 * Wraps four chatroom verification calls on ChatroomVerifyService as suspend functions. Each
 * method builds its request, either a string-keyed map or a plain user id, and runs the service
 * call inside the inherited request block. The result comes back as a BaseResponse or a typed
 * DataResponse. The service is created once, lazily, and shared by all four methods.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ChatroomImageTokenResponse
import com.alsavik.app.chatroom.entity.ChatroomVerificationStatusResponse
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository

class ChatroomVerifyRepository : RetrofitRepository() {

    /**
     * Built by the inherited createService on first access, then reused by every later call on
     * this repository instance.
     */
    private val chatroomVerifyService by lazy { createService(ChatroomVerifyService::class.java) }

    /**
     * 验证邀请码
     */
    suspend fun verifyInvitationCode(invitationCode: String): BaseResponse {
        return request {
            val params = HashMap<String, Any>()
            params["invitationCode"] = invitationCode
            chatroomVerifyService.verifyInvitationCode(params)
        }
    }

    /**
     * 查询用户角色
     */
    suspend fun getUserRole(userId: Long): DataResponse<ChatroomVerificationStatusResponse> {
        return request {
            chatroomVerifyService.getUserRole(userId)
        }
    }

    /**
     * 获取图片凭证
     * @param fileExt 文件扩展名
     * @param label label 标签
     */
    suspend fun getImageToken(fileExt: String, label: String): DataResponse<ChatroomImageTokenResponse> {
        return request {
            val params = HashMap<String, Any>()
            params["fileExt"] = fileExt
            params["label"] = label
            chatroomVerifyService.getImageToken(params)
        }
    }

    /**
     * 提交认证信息
     */
    suspend fun submitVerification(
        avatar: String,
        nickname: String,
        birthdate: String,
        invitationCode: String,
        gender: String
    ): BaseResponse {
        return request {
            // The map keys are the field names sent to the service. All five values go in exactly
            // as passed, with no blank or format check here.
            val params = HashMap<String, Any>()
            params["avatar"] = avatar
            params["nickname"] = nickname
            params["birthdate"] = birthdate
            params["invitationCode"] = invitationCode
            params["gender"] = gender
            chatroomVerifyService.submitVerification(params)
        }
    }
}

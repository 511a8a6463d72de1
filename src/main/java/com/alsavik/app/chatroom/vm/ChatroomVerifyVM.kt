/*
 * ViewModel for chatroom verification: it checks an invitation code, uploads an avatar and submits
 * the verification form, publishing each outcome through LiveData. Every action shows the loading
 * indicator, runs its repository call inside request within a launched coroutine, and hides the
 * indicator at the end. The avatar upload is two chained calls, where the second needs the URL
 * returned by the first.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.ChatroomVerifyRepository
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvvm.repository.CommonRepository
import com.example.common.base.mvvm.BaseViewModel

class ChatroomVerifyVM : BaseViewModel() {
    val chatroomVerifyRepository: ChatroomVerifyRepository by lazy {
        ChatroomVerifyRepository()
    }
    val chatRoomRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }
    val commonRepository: CommonRepository by lazy {
        CommonRepository.getInstance()
    }
    /**
     * Set only when the code is accepted, to a map whose single key "invitationCode" holds the
     * verified code.
     */
    val invitationResult = MutableLiveData<HashMap<String, Any?>>()
    /**
     * Receives the response whether it succeeded or failed, with no toast shown here, so observers
     * must check it themselves.
     */
    val verifyResult = MutableLiveData<BaseResponse>()
    val avatarPath = MutableLiveData<String>()
    /**
     * Business type sent with every upload-URL request.
     */
    val verificationBizType: String = "ChatroomVerificationAvatar"

    fun verifyInvitation(code: String) {
        showLoading()
        launch {
            val result = request {
                chatroomVerifyRepository.verifyInvitationCode(code)
            }
            if (result.isSuccess) {
                val map = hashMapOf<String, Any?>()
                map["invitationCode"] = code
                invitationResult.value = map
            } else {
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }

    // Requests an upload slot, uploads the local file to it, then publishes the stored path.
    fun getImageToken(localPath: String) {
        showLoading()
        launch {
            val result = request {
                chatRoomRepository.getUploadUrl(
                    verificationBizType,
                    FileUtils.getFileName(localPath)
                )
            }
            if (result.isSuccess) {
                // Only the first list entry is used; a null data or list, or an empty list, throws
                // here.
                val url = result.data!!.list!!.first().url
                val resultPic = request {
                    commonRepository.uploadFile(url, localPath)
                }
                if (resultPic.isSuccess) {
                    // The stored path comes from the first upload-URL entry, not from the upload
                    // response.
                    val path = result.data!!.list!!.first().path
                    avatarPath.value = path
                    hideLoading()
                } else {
                    ToastUtils.showShort(resultPic.msg)
                    hideLoading()
                }
            } else {
                ToastUtils.showShort(result.msg)
                hideLoading()
            }
        }
    }

    fun submitVerification(
        avatar: String,
        nickname: String,
        birthdate: String,
        invitationCode: String,
        gender: String
    ) {
        showLoading()
        launch {
            val result = request {
                chatroomVerifyRepository.submitVerification(
                    avatar,
                    nickname,
                    birthdate,
                    invitationCode,
                    gender
                )
            }
            // Published before hiding the loader.
            verifyResult.value = result
            hideLoading()
        }
    }
}

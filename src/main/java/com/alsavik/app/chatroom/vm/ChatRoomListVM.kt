/*
 * Loads chat room lists and room-entry results for the UI through repository calls and publishes
 * them in LiveData fields that observers watch. Each public fetch starts a coroutine with launch,
 * wraps the repository call in request, and asks for pages of 20 from the caller's offset.
 * getUserRole fills verificationStatus, and the three query methods at the end only read that
 * cached value, so they give null or false until that call has stored a response with data.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.ChatroomVerifyRepository
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.ChatroomVerificationStatusResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.application.MyApplication
import com.example.common.base.mvvm.BaseViewModel

import helper.ResponseCodeHelper

class ChatRoomListVM : BaseViewModel() {
    // 初始化 Repository
    private val chatRoomRepository by lazy {
        ChatRoomRepository()
    }

    // 进入直播间结果
    val enterChatRoomResult = MutableLiveData<DataResponse<ChatRoomEntity>>()

    // 推荐直播间列表
    val recommendChatRooms = MutableLiveData<List<ChatRoomEntity>>()

    // 关注直播间列表
    val followChatRooms = MutableLiveData<DataResponse<ListResponse<ChatRoomEntity>>>()

    // 已加入直播间列表
    val joinedChatRooms = MutableLiveData<DataResponse<ListResponse<ChatRoomEntity>>>()

    //进入过的直播间列表
    val enterChatRoomList = MutableLiveData<DataResponse<ListResponse<ChatRoomEntity>>>()

    // 认证状态
    val verificationStatus = MutableLiveData<DataResponse<ChatroomVerificationStatusResponse>>()
    // 初始化审核 Repository
    private val chatroomVerifyRepository by lazy {
        ChatroomVerifyRepository()
    }
    /**
     * Set to true only by enterMyChatRoom, and nothing in this class sets it back to false.
     */
    val verifyRequired = MutableLiveData<Boolean>()

    /**
     * 获取用户角色和权限
     */
    fun getUserRole() {
        launch {
            showLoading()
            // The response is stored whether or not it succeeded, so the query methods see data
            // only when the server returned some.
            val response = request { chatroomVerifyRepository.getUserRole(MyApplication.getCurrentUser().id) }
            verificationStatus.value = response
            hideLoading()
        }
    }

    /**
     * 获取推荐直播间列表
     */
    fun getRecommendChatRoomList(offset: Int) {
        launch {
            val response = request { chatRoomRepository.getRecommendChatRoomList(offset, 20) }
            if (response.isSuccess) {
                // On success only the unwrapped list is posted, and data is asserted non-null; on
                // failure nothing is posted and the message is shown here instead.
                recommendChatRooms.value = response.data!!.list
            } else {
                ToastUtils.showShort(response.msg)
            }
        }
    }

    /**
     * 获取关注直播间列表
     */
    fun getFollowChatRoomList(offset: Int) {
        launch {
            val response = request { chatRoomRepository.getFollowChatRoomList(offset, 20) }
            // Unlike the recommended list, the whole response is posted, success or failure, so
            // observers must check it themselves.
            followChatRooms.value = response
        }
    }

    /**
     * 获取已加入直播间列表
     */
    fun getChatroomJoinedList(offset: Int) {
        launch {
            val response = request { chatRoomRepository.getChatroomJoinedList(offset, 20) }
            joinedChatRooms.value = response
        }
    }

    /**
     * 获取进入过的直播间列表
     */
    fun getChatroomEnterList(offset: Int) {
        launch {
            val response = request { chatRoomRepository.getChatroomEnterList(offset, 20) }
            enterChatRoomList.value = response
        }
    }

    /**
     * 根据直播间ID进入直播间
     * @param roomId 直播间ID
     */
    fun enterChatRoom(roomId: Int) {
        launch {
            showLoading()
            val response = request { chatRoomRepository.enterChatRoom(roomId) }
            // Any result is posted here, while enterMyChatRoom posts only successes to this same
            // field.
            enterChatRoomResult.value = response
            hideLoading()
        }
    }

    /**
     * 进入我的直播间
     */
    fun enterMyChatRoom() {
        launch {
            showLoading()

            val response = request { chatRoomRepository.enterMyChatRoom() }
            if (response.isSuccess) {
                enterChatRoomResult.value = response
            } else if (!ResponseCodeHelper.shouldShowMessage(response.code)) {
                // 需要认证
                verifyRequired.value = true
            } else {
                ToastUtils.showShort(response.msg)
            }

            hideLoading()
        }
    }

    /**
     * 获取主播认证状态
     */
    fun getAnchorVerificationStatus(): Int? {
        return verificationStatus.value?.data?.anchorVerificationStatus
    }

    /**
     * 是否有创建直播间权限
     */
    fun hasCreatePermission(): Boolean {
        // Comparing with true turns a missing response or missing data into false.
        return verificationStatus.value?.data?.isCreatePermissions == true
    }

    /**
     * 是否已完成认证
     */
    fun isVerified(): Boolean {
        return verificationStatus.value?.data?.isVerification == true
    }
}

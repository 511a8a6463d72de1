/*
 * Asks the repository for the current user's role and keeps the whole response. The anchor
 * verification status is then read on demand from the latest stored result rather than observed.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatroomVerifyRepository
import com.alsavik.app.chatroom.entity.ChatroomVerificationStatusResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.example.common.base.mvvm.BaseViewModel

/**
 * 设置页 VM：查询当前用户的主播认证状态。
 */
class SettingVM : BaseViewModel() {

    private val chatroomVerifyRepository by lazy { ChatroomVerifyRepository() }

    /** 用户角色查询结果 */
    private val roleResult = MutableLiveData<DataResponse<ChatroomVerificationStatusResponse>>()

    /** 主播认证状态；尚无查询结果时为 null */
    val anchorStatus: Int?
        get() = roleResult.value?.data?.anchorVerificationStatus

    /**
     * 请求当前用户角色，结果写入 [roleResult]。
     */
    fun getUserRole() {
        launch {
            val response = request {
                chatroomVerifyRepository.getUserRole(MyApplication.getCurrentUser().id)
            }
            // The response is stored whether or not it succeeded, so anchorStatus reflects the
            // latest response's data, not the latest success.
            roleResult.value = response
        }
    }
}

/*
 * Runs PK requests for a chat room and publishes each response to its own LiveData for the UI to
 * observe. Each of the three request methods follows the same path: show loading, start a
 * coroutine, call the repository inside request, store the result, then hide loading. Every
 * request sends the current user's id, read from MyApplication at call time.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.PkConfigEntity
import com.alsavik.app.chatroom.entity.PkEntity
import com.alsavik.app.chatroom.entity.StartPkParams
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.example.common.base.mvvm.BaseViewModel

class ChatRoomPkVM : BaseViewModel() {

    /**
     * Created on first use and then shared by all three request methods.
     */
    private val chatRoomRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    val pkConfigLiveData = MutableLiveData<DataResponse<PkConfigEntity>>()
    fun getPKConfig(roomId: String) {
        showLoading()
        launch {
            val result = request {
                chatRoomRepository.getPKConfig(roomId, MyApplication.getCurrentUser().id.toString())
            }
            pkConfigLiveData.value = result
            // Loading is hidden only after the result has been stored.
            hideLoading()
        }
    }

    val pkLiveData = MutableLiveData<DataResponse<PkEntity>>()
    fun startPK(minute: Int, type: String?, roomId: String) {
        showLoading()
        launch {
            val result = request {
                // Sends the type, the duration in minutes, the user id and the room id, in that
                // order.
                chatRoomRepository.startPK(
                    StartPkParams(
                        type,
                        minute,
                        MyApplication.getCurrentUser().id.toString(),
                        roomId
                    )
                )
            }
            pkLiveData.value = result
            hideLoading()
        }
    }

    /**
     * Only stopPK writes to this LiveData here.
     */
    val commonResultLiveData = MutableLiveData<BaseResponse>()
    fun stopPK(roomId: String) {
        showLoading()
        launch {
            val result = request {
                // Uses the two-argument form with just the user id and room id, so no type or
                // duration is sent.
                chatRoomRepository.stopPK(
                    StartPkParams(
                        MyApplication.getCurrentUser().id.toString(),
                        roomId
                    )
                )
            }
            commonResultLiveData.value = result
            hideLoading()
        }
    }
}

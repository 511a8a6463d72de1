/*
 * Backs a screen that creates or edits the user's chat room. On construction it loads any existing
 * room, copies its fields into the shared roomParams and sets hasExistingRoom, which later picks
 * the modify or create call. createChatRoom validates the form, fills default mic settings and
 * uploads a local cover first when no icon URL is set. It then submits roomParams and publishes
 * the result. Loading is shown and hidden around each coroutine.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData

import app.alsavik.alsavik.R
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.MicPermission
import com.alsavik.app.chatroom.MicType
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.entity.CreateRoomParams
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.mvvm.repository.CommonRepository
import com.example.common.base.mvvm.BaseViewModel
import network.ResponseCodes

class CreateChatRoomVM : BaseViewModel() {

    private val TAG = "CreateRoom" //请求文件上传时传入的标识

    private val chatRoomRepository by lazy { ChatRoomRepository() }
    private val commonRepository by lazy { CommonRepository.getInstance() }

    val roomInfoLiveData = MutableLiveData<RoomInfoEntity?>()
    val createResultLiveData = MutableLiveData<ChatRoomEntity?>()

    /**
     * Only getMyChatRoomInfo changes this; until that request succeeds it stays false, so
     * createChatRoom uses the create endpoint.
     */
    private var hasExistingRoom = false // 标记是否有已存在的聊天室
    /**
     * Shared form state: the screen and getMyChatRoomInfo both write into it, and createChatRoom
     * sends it as it stands.
     */
    val roomParams = CreateRoomParams()

    /**
     * Local path of a newly picked cover; it is read only while roomParams.icon is empty.
     */
    var coverPath: String? = null

    init {
        getMyChatRoomInfo()
    }

    /**
     * 创建聊天室
     */
    fun createChatRoom() {
        // Either a remote icon or a local path is enough; for example, an empty icon with
        // coverPath "/a.jpg" passes here and triggers the upload below.
        if (roomParams.icon.isNullOrEmpty() && coverPath.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.aeh)
            return
        }
        val name = roomParams.name
        if (name.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.aed)
            return
        }
        val type = roomParams.type
        // A type of 0 is rejected the same as null.
        if (type == null || type == 0) {
            ToastUtils.showShort(R.string.aei, )
            return
        }
        // Defaults fill only missing values, so mic settings loaded from an existing room are
        // kept.
        if (roomParams.micType == null) {
            roomParams.micType = MicType.Number8.value
        }
        if (roomParams.micTakeType == null) {
            roomParams.micTakeType = MicPermission.Everyone.value
        }
        launch {
            showLoading()
            if (roomParams.icon.isNullOrEmpty()) {
                // 上传图片
                val uploadToken = request {
                    chatRoomRepository.getUploadUrl(TAG, FileUtils.getFileName(coverPath))
                }
                if (!uploadToken.isSuccess) {
                    hideLoading()
                    return@launch
                }
                // Only the first returned entry is used: its url receives the file and its
                // fullPath becomes the room icon.
                val fileEntity = uploadToken.data!!.list!!.first()
                val uploadUrl = fileEntity.url
                // 上传封面文件
                val uploadResponse = request {
                    commonRepository.uploadFile(uploadUrl, coverPath!!)
                }
                if (!uploadResponse.isSuccess) {
                    hideLoading()
                    return@launch
                }
                // The icon is set only after a successful upload, so a retry after a failed upload
                // uploads again.
                roomParams.icon = fileEntity.fullPath
            }
            val response = request {
                // 如果已有聊天室，调用更新接口；否则调用创建接口
                if (hasExistingRoom) {
                    chatRoomRepository.modifyChatRoom(roomParams)
                } else {
                    chatRoomRepository.createChatRoom(roomParams)
                }
            }
            if (response.isSuccess) {
                createResultLiveData.value = response.data
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    fun getMyChatRoomInfo() {
        launch {
            showLoading()
            val response = request {
                chatRoomRepository.getMyChatRoomInfo()
            }
            if (response.isSuccess) {
                // This flag is set even when data is null, and in that case roomParams keeps its
                // current values.
                hasExistingRoom = true // 有已存在的聊天室
                response.data?.let {
                    roomParams.icon = it.icon
                    roomParams.name = it.name
                    roomParams.type = it.type
                    roomParams.intro = it.intro
                    roomParams.micType = it.micType
                    roomParams.micTakeType = it.micTakeType
                }
                roomInfoLiveData.value = response.data
                hideLoading()
                return@launch
            }
            // Codes flagged by ResponseCodes leave hasExistingRoom and roomParams untouched; any
            // other failure is treated as having no room and publishes null.
            if (ResponseCodes.isErrorCode(response.code)) {
                // 命中时不清除当前数据，仅弹出错误提示并显示错误状态
                ToastUtils.showShort(response.msg)
                hideLoading()
                return@launch
            }
            hasExistingRoom = false // 没有已存在的聊天室
            roomInfoLiveData.value = null
            hideLoading()
        }
    }
}

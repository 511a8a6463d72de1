/*
 * Fetches a chat-room user's card info and gift wall through ChatRoomRepository, and publishes
 * each wrapped response into its own MutableLiveData for observers; the two loaders run
 * independently.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomGiftWallEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.example.common.base.mvvm.BaseViewModel

class ChatRoomUserVM : BaseViewModel() {

    /**
     * Created on first use, then shared by both loaders.
     */
    val chatRoomRepository by lazy { ChatRoomRepository() }

    val userCardInfo = MutableLiveData<DataResponse<ChatRoomUserContainerEntity>>()

    fun loadUserCardInfo(roomId: String, userId: String) {
        launch {
            val result = request {
                chatRoomRepository.getUserCardInfo(roomId, userId)
            }
            // Setting value replaces any earlier card, so observers see only the latest response.
            userCardInfo.value = result
        }
    }

    val giftWall = MutableLiveData<DataResponse<ListResponse<ChatRoomGiftWallEntity>>>()
    /**
     * offset is passed on unchanged with a fixed page size, so the caller drives paging.
     */
    fun loadGiftWall(offset: Int, targetId: String) {
        launch {
            val result = request {
                // 20 items per page
                chatRoomRepository.getUserAchieve(targetId, offset, 20)
            }
            giftWall.value = result
        }
    }
}

/*
 * Fetches gifts of one type and, only on success, stores the returned list in one view-model field
 * chosen by type.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.vm.ChatRoomVM

/**
 * 拉取指定类型的礼物列表，并按类型写入对应的列表（12、13 各有单独列表，其余写入默认列表）。
 */
fun ChatRoomVM.getGiftList(type: Int) {
    launch {
        val response = request {
            chatRoomRepository.getGiftList(type, 0, 100)
        }
        if (response.isSuccess) {
            when (type) {
                // Null response data sets the chosen field to null.
                12 -> topGiftList.value = response.data?.list
                13 -> backpackGiftList.value = response.data?.list
                else -> giftList.value = response.data?.list
            }
        }
    }
}

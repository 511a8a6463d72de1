/*
 * Loads pages of chatroom background choices and publishes each page's list to bgListData; a
 * failure only shows a toast.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomBgEntity
import com.example.common.base.mvvm.BaseViewModel

class ModifyChatRoomBgVM : BaseViewModel(){

    private val chatRoomRepository: ChatRoomRepository by lazy { ChatRoomRepository() }

    val bgListData = MutableLiveData<List<ChatRoomBgEntity>>()

    fun getBgList(offset:Int) = launch {
        val response = request {
            chatRoomRepository.getBgList(offset, 20)
        }
        if (response.isSuccess) {
            // Each call replaces the value with that one page of up to 20 requested items, and a
            // null data or list here throws.
            bgListData.value = response.data!!.list!!
        } else ToastUtils.showShort(response.msg)
    }
}

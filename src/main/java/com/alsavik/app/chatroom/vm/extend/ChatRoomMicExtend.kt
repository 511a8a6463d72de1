/*
 * Mic-seat actions for the chat room view model. Lock, unlock, enter, leave, kick and answering an
 * invite each launch a coroutine, wrap one chatRoomRepository call in request, and sit between
 * showLoading and hideLoading. A failed response only shows its msg as a short toast. A successful
 * one produces no toast and no local state change here. The three lookups read roomManager
 * directly and make no request.
 */
package com.alsavik.app.chatroom.vm.extend

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM

/**
 * Room id comes from getRoomId() stringified at request time, so the call targets whichever room
 * is current when the coroutine runs, not when the tap happened.
 */
internal fun ChatRoomVM.lockMic(
    micNum: Int
) {
    this.launch {
        showLoading()
        val response = request { chatRoomRepository.lockMic(getRoomId().toString(), micNum) }
        // Only the failure path gives feedback. On success the function just hides the loading
        // indicator.
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        // hideLoading is reached on both the success and failure branches, pairing with the
        // earlier showLoading.
        hideLoading()
    }
}

internal fun ChatRoomVM.enterMic(
    micNum: Int
) {
    this.launch {
        showLoading()
        val response = request { chatRoomRepository.enterMic(getRoomId().toString(), micNum) }
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        hideLoading()
    }
}

internal fun ChatRoomVM.inviteMicResponse(
    result: Boolean,
    txId: String
) {
    this.launch {
        showLoading()
        // result and txId are forwarded unchanged alongside the current room id.
        val response = request { chatRoomRepository.inviteMicResponse(getRoomId().toString(), result, txId) }
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        hideLoading()
    }
}

/**
 * Returns roomManager's entry, keyed by Int with a nullable queue entity, or null. No network call
 * is made.
 */
internal fun ChatRoomVM.findMicByUserId(userId: String): Map.Entry<Int, ChatRoomMicQueueEntity?>?{
    return roomManager.findMicByUserId(userId)
}

internal fun ChatRoomVM.kickMic(targetId: String){
    this.launch {
        showLoading()
        val response = request { chatRoomRepository.kickMic(getRoomId().toString(), targetId) }
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        hideLoading()
    }
}

internal fun ChatRoomVM.getMicQueueEntity(index: Int): ChatRoomMicQueueEntity?{
    return roomManager.getMicQueueEntity(index)
}

internal fun ChatRoomVM.getMicUserContainer(index: Int): ChatRoomUserContainerEntity?{
    return roomManager.getMicUserContainer(index)
}

internal fun ChatRoomVM.leaveMic() {
    this.launch {
        showLoading()
        // No seat number is sent; the request carries only the current room id.
        val response = request { chatRoomRepository.leaveMic(getRoomId().toString()) }
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        hideLoading()
    }
}

internal fun ChatRoomVM.unlockMic(
    micNum: Int
) {
    this.launch {
        showLoading()
        val response = request { chatRoomRepository.unlockMic(getRoomId().toString(), micNum) }
        if (!response.isSuccess) {
            ToastUtils.showShort(response.msg)
        }
        hideLoading()
    }
}

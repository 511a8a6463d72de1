/*
 * Each call wraps an action code from ChatRoomExtras in a DialogRequest, adding a user id only for
 * the user card. It then sets the request on the view model's dialogRequest LiveData, which the
 * room screen observes.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.ChatRoomExtras.DialogRequest

/** Asks the room screen, through the view model, to show or hide the room's dialogs. */
object ChatRoomDialogNavigator {

    private fun request(vm: ChatRoomVM, action: Int, userId: String? = null) {
        // Setting value must happen on the main thread. A new request replaces one the observer
        // has not yet handled.
        vm.extendHelper.dialogRequest.value = DialogRequest(action, userId)
    }

    /** The user card of [userId]. */
    fun showUserCard(vm: ChatRoomVM, userId: String) = request(vm, ChatRoomExtras.SHOW_USER_CARD, userId)

    /** Back to the room info dialog. */
    fun backToRoomInfo(vm: ChatRoomVM) = request(vm, ChatRoomExtras.SHOW_ROOM_INFO)

    /** The user has left the room: the room screen closes. */
    fun closeRoom(vm: ChatRoomVM) = request(vm, ChatRoomExtras.LEAVE_ROOM)

    fun hideAllDialogs(vm: ChatRoomVM) = request(vm, ChatRoomExtras.HIDE_ALL)

    fun hidePkDialogs(vm: ChatRoomVM) = request(vm, ChatRoomExtras.HIDE_PK)

    fun hideGiftDialogs(vm: ChatRoomVM) = request(vm, ChatRoomExtras.HIDE_GIFT)
}

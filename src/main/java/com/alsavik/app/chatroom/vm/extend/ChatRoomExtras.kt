/*
 * Holds one LiveData of DialogRequest values. The action codes below are the ones
 * ChatRoomDialogNavigator sends through it.
 */
package com.alsavik.app.chatroom.vm.extend

import androidx.lifecycle.MutableLiveData

/** What the room view model asks of the room screen beyond its data: which dialogs to show or hide. */
class ChatRoomExtras {

    /** The latest dialog request; the room screen observes it and acts on it. */
    val dialogRequest = MutableLiveData<DialogRequest>()

    /**
     * userId defaults to null; the navigator passes one only for the user card.
     */
    class DialogRequest(val action: Int, val userId: String? = null)

    companion object {
        const val SHOW_USER_CARD = 1
        const val SHOW_ROOM_INFO = 2
        const val LEAVE_ROOM = 3
        const val HIDE_ALL = 4
        const val HIDE_PK = 5
        const val HIDE_GIFT = 6
    }
}

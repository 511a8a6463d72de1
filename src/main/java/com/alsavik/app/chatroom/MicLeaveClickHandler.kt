/*
 * Handles the confirm action from MicLeaveDialog: it first asks the room view model to leave the
 * mic, then dismisses the dialog that delivered the click.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.vm.extend.leaveMic
import com.alsavik.app.dialog.MicLeaveDialog
import functions.OneArgFunction

/** 自己下麦按钮回调 */
private class MicLeaveClickHandler(private val ui: ChatRoomUI) : OneArgFunction<MicLeaveDialog, Unit> {

    override fun invoke(it: MicLeaveDialog) {
        with(ui) {
            roomViewModel.leaveMic()
            it.dismissAllowingStateLoss()
        }
    }
}

/*
 * Offers three exits from a chat room. Tapping the root dismisses the dialog. The leave button
 * checks the user's room status before leaving, or hands off to LeaveRoomConfirmDialog. Minimizing
 * marks the pending request as handled, posts a bus event and finishes the activity. All actions
 * go through the ChatRoomVM shared with the host activity.
 */
package com.alsavik.app.chatroom.dialog

import android.view.View
import androidx.fragment.app.activityViewModels
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.leaveRoom
import com.alsavik.app.chatroom.vm.extend.getRoomUserContainer
import com.alsavik.app.chatroom.vm.extend.onMemberRequestHandled
import app.alsavik.alsavik.databinding.LeaveRoomDialogBinding
import app.lorletor.alsavik.bus.LiveDataBus
import j5.BaseBindingDialog
import n5.ViewClickUtils

class LeaveRoomDialog: BaseBindingDialog<LeaveRoomDialogBinding>() {

    private val chatRoomViewModel by activityViewModels<ChatRoomVM>()


    override fun initView() {
        super.initView()

        ViewClickUtils.setOnSingleClickListener(mViewBinding.root, View.OnClickListener {
            dismiss()
        })

        ViewClickUtils.setOnSingleClickListener(mViewBinding.btnLeave, View.OnClickListener {
            val roomUserContainer = chatRoomViewModel.getRoomUserContainer()
            val roomUserStatus = roomUserContainer?.roomUserStatus
            // A missing container or missing status skips all checks and leaves immediately.
            if (roomUserStatus == null) {
                chatRoomViewModel.leaveRoom()
            } else {
                // A role outside 1, 10, 50 and 100 matches no branch, so the tap does nothing and
                // the dialog stays open.
                when (roomUserStatus.role) {
                    // For example, role 10 with followStatus false opens the confirm dialog, while
                    // role 1 with followStatus true leaves at once.
                    1, 10 -> {
                        val followStatus = roomUserStatus.followStatus
                        if (followStatus) {
                            //已关注的话，直接离开
                            chatRoomViewModel.leaveRoom()
                        } else {
                            //未关注的话，弹出二次确认
                            LeaveRoomConfirmDialog().show(requireActivity().supportFragmentManager)
                            // Dismissed after the confirm dialog is shown, so only the confirm
                            // dialog remains and it takes over the leave decision.
                            dismiss()
                        }
                    }
                    // These roles leave without checking follow status.
                    50, 100 -> {
                        chatRoomViewModel.leaveRoom()
                    }
                }
            }
        })

        // Minimizing keeps the user in the room and closes the room screen; the pages behind it
        // show the room's floating view.
        ViewClickUtils.setOnSingleClickListener(mViewBinding.btnMinimize, View.OnClickListener {
            // This runs before the bus event and finish() so the view model is updated while the
            // activity still exists.
            chatRoomViewModel.onMemberRequestHandled()
            LiveDataBus.with("chat_room_minimize", Boolean::class.java).setValue(true)
            requireActivity().finish()
        })

    }

}

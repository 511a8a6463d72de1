/*
 * Shows a confirmation dialog with the room's icon and two choices: follow and then leave, or
 * leave right away. Both buttons act through the activity-scoped ChatRoomVM. The follow button
 * only calls follow(). Leaving on that path relies on joinedState emitting true, which the
 * observer turns into a leaveRoom call.
 */
package com.alsavik.app.chatroom.dialog

import android.view.View
import androidx.fragment.app.activityViewModels
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.leaveRoom
import com.alsavik.app.chatroom.vm.extend.follow
import com.alsavik.app.chatroom.vm.extend.getRoomInfo
import app.alsavik.alsavik.databinding.LeaveRoomConfirmDialogBinding
import j5.BaseBindingDialog
import image.ImageLoaderObject
import n5.ViewClickUtils

class LeaveRoomConfirmDialog: BaseBindingDialog<LeaveRoomConfirmDialogBinding>() {

    override fun isDialogCancelable(): Boolean = true

    /**
     * Scoped to the host activity, so this is the same ChatRoomVM instance that LeaveRoomDialog
     * used before opening this dialog on the activity's fragment manager.
     */
    private val chatRoomViewModel by activityViewModels<ChatRoomVM>()

    override fun initView() {
        super.initView()

        val roomInfo = chatRoomViewModel.getRoomInfo()

        ImageLoaderObject.load(requireContext(), roomInfo.icon, mViewBinding.ivAvatar)

        ViewClickUtils.setOnSingleClickListener(mViewBinding.btnFollowAndLeave, View.OnClickListener {
            chatRoomViewModel.follow()
        })

        ViewClickUtils.setOnSingleClickListener(mViewBinding.btnLeave, View.OnClickListener {
            chatRoomViewModel.leaveRoom()
        })

        // Tied to this dialog's lifecycle, so updates stop once it is dismissed.
        chatRoomViewModel.joinedState.observe(this) {
            if(it) {
                chatRoomViewModel.leaveRoom()
            }

        }

    }

}

/*
 * Shows a centered, content-width dialog whose only text is the room introduction, taken from the
 * activity-scoped ChatRoomVM through getRoomInfo. Whether it can be cancelled follows
 * cancelEnabled.
 */
package com.alsavik.app.chatroom.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomInfo
import databinding.ChatRoomIntroduceBinding
import j5.BaseBindingDialog

class ChatRoomIntroduceDialog : BaseBindingDialog<ChatRoomIntroduceBinding>() {

    private val viewModel: ChatRoomVM by activityViewModels()

    var cancelEnabled = true

    override fun isDialogCancelable(): Boolean {
        return cancelEnabled
    }

    override fun initView() {
        super.initView()
        // Read once when the view is built, so later changes to the room info do not update an
        // open dialog.
        mViewBinding.tvContent.text=viewModel.getRoomInfo().intro
    }


    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

}

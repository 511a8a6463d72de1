/*
 * A bottom-anchored dialog that lets the user stop a room PK after confirming. It reads the PK
 * config from the activity-scoped room view model to decide whether the close button is shown.
 * Tapping that button opens a confirmation dialog whose positive button asks the dialog-scoped PK
 * view model to stop the PK for the current room. The result it publishes either dismisses this
 * dialog or shows its message as a toast.
 */
package com.alsavik.app.chatroom.dialog

import n5.click
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.vm.ChatRoomPkVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.dialog.CommonDialog
import app.alsavik.alsavik.databinding.DialogChatRoomPkStopBinding
import j5.BaseBindingDialog

class ChatRoomPkStopDialog: BaseBindingDialog<DialogChatRoomPkStopBinding>() {

    /**
     * Scoped to the host activity, so the room state and PK config are shared with the rest of the
     * chat room screen.
     */
    private val chatRoomVm: ChatRoomVM by activityViewModels()

    /**
     * Scoped to this dialog, so its result LiveData lives and dies with the dialog.
     */
    private val pkViewModel: ChatRoomPkVM by viewModels()

    override fun isDialogCancelable() = cancelable

    override fun initView() {
        super.initView()

        // If the config has not loaded yet, the value is null, the status check fails and the
        // close button stays hidden.
        val backIsHasCount = chatRoomVm.pkConfig.value
        mViewBinding.btnClose.setVisibility(
            if (backIsHasCount?.status == 1)
                View.VISIBLE
            else View.GONE
        )
        mViewBinding.btnClose.click{ view ->
            val commonDialog = CommonDialog.Builder()
                .setTitle(getString(R.string.adr))
                .setMessage(getString(R.string.a5l))
                .setPositiveButton(getString(R.string.a5x)) { dialog ->
                    dialog.dismiss()
                    // The confirmation dialog is dismissed first, and the stop request is sent
                    // with the room id converted to a string.
                    pkViewModel.stopPK(chatRoomVm.getRoomId().toString())
                }.build()
            commonDialog.show(childFragmentManager)
        }

        // Observing with the dialog as lifecycle owner ties the observer to the dialog's
        // lifecycle.
        pkViewModel.commonResultLiveData.observe(this) { result ->
            if (result!!.isSuccess) {
                dismiss()
            } else {
                ToastUtils.showShort(result.msg)
            }
        }
    }

    /**
     * Because this is a plain JVM field, callers can set it before showing the dialog, and
     * isDialogCancelable reads it.
     */
    @JvmField
    var cancelable = true

    override fun getGravity() = Gravity.BOTTOM
    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

}

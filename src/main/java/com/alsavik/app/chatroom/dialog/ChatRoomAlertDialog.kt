/*
 * Shows a centered, content-width alert whose title, body, button labels and click listeners all
 * come from the alert style held in the activity-scoped ChatRoomVM. That style must be set in the
 * view model before the view is built. initView reads it once for the texts, and each button reads
 * it again when clicked.
 */
package com.alsavik.app.chatroom.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.alsavik.app.chatroom.vm.ChatRoomVM
import databinding.ChatRoomAlertBinding
import j5.BaseBindingDialog
import n5.click

class ChatRoomAlertDialog : BaseBindingDialog<ChatRoomAlertBinding>() {

    private val viewModel: ChatRoomVM by activityViewModels()

    /**
     * Returned by isDialogCancelable and defaults to true.
     */
    var cancelEnabled = true

    override fun isDialogCancelable(): Boolean {
        return cancelEnabled
    }

    override fun initView() {
        super.initView()
        // A null style leaves every text null, so each view shows empty text.
        mViewBinding.tvTitle.text = viewModel.getAlertStyle()?.title
        mViewBinding.tvContent.text =viewModel.getAlertStyle()?.content
        mViewBinding.btnCancel.text = viewModel.getAlertStyle()?.cancelText
        mViewBinding.btnConfirm.text =viewModel.getAlertStyle()?.confirmText
        mViewBinding.btnCancel.click{
           // The listener is looked up at click time, not captured in initView, so a style
           // replaced in the meantime is used. Without a listener the button only dismisses.
           val listener1=viewModel.getAlertStyle()?.cancelListener
            when(listener1){
                null -> {}
                else -> {listener1.onClick(it)}
            }
            dismiss()
        }
        mViewBinding.btnConfirm.click{
            val listener2=viewModel.getAlertStyle()?.confirmListener
            when(listener2){
                null -> {}
                else -> {listener2.onClick(it)}
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared style when the view goes for good (not on a configuration change), so a
        // later alert never reuses stale text or listeners.
        if (activity?.isChangingConfigurations != true) {
            viewModel.setAlertStyle(null)
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

}

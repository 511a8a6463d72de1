/*
 * Keeps the name and the confirm callback in fields that are only read when initView runs. Call
 * setName before the view is set up, because a later call does not change the text already shown.
 */
package com.alsavik.app.chatroom.dialog

import app.alsavik.alsavik.databinding.DialogChatRoomNameBinding
import j5.BaseBindingDialog

/**
 * Edits the room name: shows the text given to setName, and on confirm hands the edited text to the
 * onConfirm callback and closes.
 */
class ChatRoomNameDialog : BaseBindingDialog<DialogChatRoomNameBinding>() {

    private var name: String? = null

    private var onConfirm: ((String) -> Unit)? = null

    fun setName(name: String?) {
        this.name = name
    }

    fun setOnConfirm(onConfirm: (String) -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun initView() {
        super.initView()
        mViewBinding.etName.setText(name)
        mViewBinding.btnConfirm.setOnClickListener {
            // The text is read when the button is tapped, so it includes the user's edits. If
            // onConfirm was never set, the dialog still closes.
            onConfirm?.invoke(mViewBinding.etName.text.toString())
            dismiss()
        }
    }
}

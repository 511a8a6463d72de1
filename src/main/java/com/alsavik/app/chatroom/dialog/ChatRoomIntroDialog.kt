/*
 * Keeps the intro text and the confirm callback in fields that are only read when initView runs.
 * Call setIntro before the view is set up, because a later call changes the field but not the text
 * already shown.
 */
package com.alsavik.app.chatroom.dialog

import app.alsavik.alsavik.databinding.DialogChatRoomIntroBinding
import j5.BaseBindingDialog

/**
 * Edits the room introduction: shows the text given to setIntro, and on confirm hands the edited text to the
 * onConfirm callback and closes.
 */
class ChatRoomIntroDialog : BaseBindingDialog<DialogChatRoomIntroBinding>() {

    private var intro: String? = null

    private var onConfirm: ((String) -> Unit)? = null

    fun setIntro(intro: String?) {
        this.intro = intro
    }

    fun setOnConfirm(onConfirm: (String) -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun initView() {
        super.initView()
        mViewBinding.etIntro.setText(intro)
        mViewBinding.btnConfirm.setOnClickListener {
            // The text is read when the button is tapped, so it includes the user's edits. If
            // onConfirm was never set, the dialog still closes.
            onConfirm?.invoke(mViewBinding.etIntro.text.toString())
            dismiss()
        }
    }
}

/*
 * Keeps the text and the confirm callback in fields that are only read when initView runs. Call
 * setContent before the view is set up, because a later call does not change the text already
 * shown.
 */
package com.alsavik.app.chatroom.dialog

import app.alsavik.alsavik.databinding.DialogIntroEditBinding
import j5.BaseBindingDialog

/**
 * Edits an introduction: shows the text given to setContent, and on confirm hands the edited text to the
 * onConfirm callback and closes.
 */
class IntroEditDialog : BaseBindingDialog<DialogIntroEditBinding>() {

    private var content: String? = null

    private var onConfirm: ((String) -> Unit)? = null

    fun setContent(content: String?) {
        this.content = content
    }

    fun setOnConfirm(onConfirm: (String) -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun initView() {
        super.initView()
        mViewBinding.etContent.setText(content)
        mViewBinding.btnConfirm.setOnClickListener {
            // The text is read when the button is tapped, so it includes the user's edits. If
            // onConfirm was never set, the dialog still closes.
            onConfirm?.invoke(mViewBinding.etContent.text.toString())
            dismiss()
        }
    }
}

package com.alsavik.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message dialog: optional title, a message and one button. The button runs its action (the
 * dialog and the button view are passed); without an action it just closes the dialog.
 */
class MessageDialog : DialogFragment() {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var onPositive: ((MessageDialog, View) -> Unit)? = null

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        builder.setPositiveButton(positiveText ?: context.getString(android.R.string.ok), null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { v ->
                val action = onPositive
                if (action != null) action(this, v) else dismiss()
            }
        }
        return dialog
    }

    class Builder {
        private val dialog = MessageDialog()

        fun setTitle(title: CharSequence?): Builder = apply { dialog.title = title }

        fun setMessage(message: CharSequence?): Builder = apply { dialog.message = message }

        fun setPositiveButton(text: CharSequence?, action: (MessageDialog) -> Unit): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = { d, _ -> action(d) }
        }

        fun setPositiveButton(text: CharSequence?, action: (MessageDialog, View) -> Unit): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = action
        }

        fun build(): MessageDialog = dialog
    }

    companion object {
        private const val TAG = "MessageDialog"

        /** Shows [title] and [message]; the button closes the dialog and runs [onConfirm]. */
        fun show(manager: FragmentManager, title: CharSequence?, message: CharSequence?, cancelable: Boolean, onConfirm: () -> Unit) {
            val dialog = Builder().setTitle(title).setMessage(message).setPositiveButton(null) { d: MessageDialog ->
                d.dismissAllowingStateLoss()
                onConfirm()
            }.build()
            dialog.isCancelable = cancelable
            dialog.show(manager)
        }
    }
}

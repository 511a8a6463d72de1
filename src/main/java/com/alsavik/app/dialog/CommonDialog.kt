/*
 * The Builder writes straight into a fresh CommonDialog's fields, and onCreateDialog turns them
 * into an AlertDialog. Buttons are created with null listeners and rebound in the show listener,
 * because the stock AlertDialog click path dismisses on every tap. Rebinding lets an action keep
 * the dialog open.
 */
package com.alsavik.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A title, a message and up to two buttons. A button with an action runs it with the dialog (the
 * action closes the dialog itself); a button without one just closes the dialog.
 */
class CommonDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var onPositive: ((CommonDialog) -> Unit)? = null
    private var onNegative: ((CommonDialog) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
        // A button is added only when its text is non-null; a null text leaves that button out.
        if (positiveText != null) builder.setPositiveButton(positiveText, null)
        if (negativeText != null) builder.setNegativeButton(negativeText, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            // getButton gives null for a button that was never added, and the safe call in bind
            // then skips it.
            bind(dialog, AlertDialog.BUTTON_POSITIVE, onPositive)
            bind(dialog, AlertDialog.BUTTON_NEGATIVE, onNegative)
        }
        return dialog
    }

    private fun bind(dialog: AlertDialog, which: Int, action: ((CommonDialog) -> Unit)?) {
        dialog.getButton(which)?.setOnClickListener {
            // With no action, the dialog closes with state loss allowed. With an action, the
            // action must dismiss the dialog, or it stays open.
            if (action == null) dismissAllowingStateLoss() else action(this)
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, "CommonDialog")
    }

    class Builder {
        /**
         * Each Builder wraps one dialog, and build returns that same instance every time.
         */
        private val dialog = CommonDialog()

        fun setTitle(title: String?): Builder = apply { dialog.title = title }

        fun setMessage(message: String?): Builder = apply { dialog.message = message }

        fun setPositiveButton(text: String?, action: ((CommonDialog) -> Unit)? = null): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = action
        }

        fun setNegativeButton(text: String?, action: ((CommonDialog) -> Unit)? = null): Builder = apply {
            dialog.negativeText = text
            dialog.onNegative = action
        }

        fun build(): CommonDialog = dialog
    }
}

/*
 * The Builder fills a fresh MessageDialog's fields, and onCreateDialog turns them into an
 * AlertDialog with a single positive button whose text defaults to the platform OK. The button's
 * listener is replaced once the dialog is shown, so a tap runs the stored action rather than
 * AlertDialog's automatic dismiss. The companion show builds its dialog through the same Builder.
 */
package com.alsavik.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A title, a message and one button. The button runs its action with the dialog, which the action
 * closes itself; without an action the button just closes the dialog.
 */
class MessageDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var onPositive: ((MessageDialog) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText ?: getString(android.R.string.ok), null)
            .create()
        dialog.setOnShowListener {
            // The button is looked up in the show listener, once the AlertDialog has created it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val action = onPositive
                // With no action, the dialog closes with state loss allowed. An action must
                // dismiss the dialog itself.
                if (action == null) dismissAllowingStateLoss() else action(this)
            }
        }
        return dialog
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    class Builder {
        private val dialog = MessageDialog()

        fun setTitle(title: String?): Builder = apply { dialog.title = title }

        fun setMessage(message: String?): Builder = apply { dialog.message = message }

        fun setPositiveButton(text: String?, action: ((MessageDialog) -> Unit)? = null): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = action
        }

        /** The same button, for actions that also take the tapped button view. */
        fun setPositiveButton(text: String?, action: (MessageDialog, View) -> Unit): Builder = apply {
            dialog.positiveText = text
            // The view is looked up at tap time as android.R.id.button1, the id AlertDialog gives
            // its positive button. The dialog exists by then, so requireDialog succeeds.
            dialog.onPositive = { d -> action(d, d.requireDialog().findViewById(android.R.id.button1)) }
        }

        fun build(): MessageDialog = dialog
    }

    companion object {
        private const val TAG = "MessageDialog"

        /** Shows a title and message with the default button, which runs [onConfirm] and closes it. */
        @JvmStatic
        fun show(manager: FragmentManager, title: String?, message: String?, cancelable: Boolean, onConfirm: () -> Unit) {
            val dialog = Builder().setTitle(title).setMessage(message)
                .setPositiveButton(null) {
                    // onConfirm runs before the dismiss, unlike ConfirmDialog.show, which
                    // dismisses first.
                    onConfirm()
                    it.dismissAllowingStateLoss()
                }
                .build()
            // Set before show, so back presses and outside taps follow it from the start.
            dialog.isCancelable = cancelable
            dialog.show(manager)
        }
    }
}

/*
 * There are two ways in. The Builder sets fields on one instance, while the companion show passes
 * string resources in arguments, which onCreate resolves into the title and message before
 * onCreateDialog reads them. onCreateDialog fills in defaults, adds both buttons with null
 * listeners, and rebinds them once shown, so a tap runs the stored action instead of AlertDialog's
 * automatic dismiss.
 */
package com.alsavik.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.alsavik.alsavik.R

/**
 * A confirm dialog: optional title and message (with neither, it asks whether to go on), a negative
 * and a positive button. Each button runs its action (the dialog and the button view are passed); a
 * button without an action just closes the dialog.
 */
class ConfirmDialog : DialogFragment() {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var onNegative: ((ConfirmDialog, View) -> Unit)? = null
    private var onPositive: ((ConfirmDialog, View) -> Unit)? = null

    fun setOnConfirmListener(listener: (View) -> Unit) {
        // Replaces any positive action. The listener gets only the button view and must close the
        // dialog itself.
        onPositive = { _, v -> listener(v) }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        // An explicit message wins. If there is no title either, the confirm question string is
        // used. A title with no message gives no message, so the dialog shows only the title.
        builder.setMessage(message ?: if (title == null) context.getString(R.string.confirm_dialog_question) else null)
        // Both buttons always exist, falling back to the platform cancel and OK texts when no text
        // was set.
        builder.setNegativeButton(negativeText ?: context.getString(android.R.string.cancel), null)
        builder.setPositiveButton(positiveText ?: context.getString(android.R.string.ok), null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            // getButton is non-null here because both buttons were added above.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { v ->
                val action = onNegative
                // A stored action replaces the default dismiss, so it must close the dialog when
                // it is done.
                if (action != null) action(this, v) else dismiss()
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { v ->
                val action = onPositive
                if (action != null) action(this, v) else dismiss()
            }
        }
        return dialog
    }

    class Builder {
        private val dialog = ConfirmDialog()

        fun setTitle(title: CharSequence?): Builder = apply { dialog.title = title }

        fun setMessage(message: CharSequence?): Builder = apply { dialog.message = message }

        fun setNegativeButton(text: CharSequence?): Builder = apply { dialog.negativeText = text }

        /**
         * The overloads differ only in what the action receives. Each is stored in the
         * two-argument form that the click handler calls.
         */
        fun setNegativeButton(text: CharSequence?, action: (ConfirmDialog) -> Unit): Builder = apply {
            dialog.negativeText = text
            // The button view is dropped for one-argument actions.
            dialog.onNegative = { d, _ -> action(d) }
        }

        fun setNegativeButton(text: CharSequence?, action: (ConfirmDialog, View) -> Unit): Builder = apply {
            dialog.negativeText = text
            dialog.onNegative = action
        }

        fun setPositiveButton(text: CharSequence?): Builder = apply { dialog.positiveText = text }

        fun setPositiveButton(text: CharSequence?, action: (ConfirmDialog) -> Unit): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = { d, _ -> action(d) }
        }

        fun setPositiveButton(text: CharSequence?, action: (ConfirmDialog, View) -> Unit): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = action
        }

        fun build(): ConfirmDialog = dialog
    }

    companion object {
        private const val TAG = "ConfirmDialog"

        /** Shows a dialog with the given title and message; confirm closes it and runs [onConfirm]. */
        fun show(manager: FragmentManager, titleRes: Int, messageRes: Int, cancelable: Boolean, onConfirm: () -> Unit) {
            // Only the positive action is set; the negative button keeps the default dismiss.
            val dialog = ConfirmDialog()
            dialog.isCancelable = cancelable
            // Dismisses first, so the dialog is gone before onConfirm runs.
            dialog.onPositive = { d, _ ->
                d.dismiss()
                onConfirm()
            }
            // The fragment framework keeps arguments, so onCreate resolves the title and message
            // with getString each time the fragment is created.
            dialog.arguments = Bundle().apply {
                putInt(KEY_TITLE, titleRes)
                putInt(KEY_MESSAGE, messageRes)
            }
            dialog.show(manager, TAG)
        }

        private const val KEY_TITLE = "title_res"
        private const val KEY_MESSAGE = "message_res"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, so a title or message from arguments overrides one set by
        // the Builder. Dialogs made by the Builder carry no arguments and skip this.
        arguments?.let { args ->
            if (args.containsKey(KEY_TITLE)) title = getString(args.getInt(KEY_TITLE))
            if (args.containsKey(KEY_MESSAGE)) message = getString(args.getInt(KEY_MESSAGE))
        }
    }
}

/*
 * Creates the fragment with the title and message in its arguments, so those texts survive
 * recreation, and builds a plain AlertDialog from them in onCreateDialog.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A notice with a title, a message and one button; the button closes it and runs the callback.
 * [show] is how the payment flows report a failure.
 */
class MessageDialog : DialogFragment() {

    /**
     * Kept only in a field, not in the arguments, so a fragment recreated by the system has no
     * callback and OK only closes it.
     */
    private var callback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(KEY_TITLE))
            .setMessage(arguments?.getString(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.invoke() }
            .create()

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        fun show(fm: FragmentManager, title: String?, message: String?, cancelable: Boolean, callback: () -> Unit) {
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
            // With cancelable false, back presses and outside taps are ignored, so OK is the only
            // way out.
            dialog.isCancelable = cancelable
            dialog.callback = callback
            dialog.show(fm, MessageDialog::class.java.simpleName)
        }
    }
}

/*
 * Builds a CommonDialog from the given texts and shows it on the given FragmentManager.
 */
package dialog

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.alsavik.app.dialog.CommonDialog

/** Shows the app's common dialogs. */
object DialogManager {

    /**
     * A confirm dialog: [title], [message] and a [confirmText] button; with [showCancel] also a
     * cancel button. Either button closes the dialog and tells [callback].
     */
    @JvmStatic
    fun showConfirm(
        fm: FragmentManager,
        title: String?,
        message: String?,
        confirmText: String?,
        showCancel: Boolean,
        callback: ConfirmCallback?,
    ) {
        val builder = CommonDialog.Builder()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmText) { dialog ->
                dialog.dismissAllowingStateLoss()
                // Dismissing first, and allowing state loss, means the dialog closes even if the
                // host has already saved its state. A null callback just closes the dialog.
                callback?.onConfirm(dialog)
            }
        if (showCancel) {
            // The label comes from the system's resources, so it follows the device locale, not
            // the app's resource overrides.
            builder.setNegativeButton(Resources.getSystem().getString(android.R.string.cancel)) { dialog ->
                dialog.dismissAllowingStateLoss()
                callback?.onCancel(dialog)
            }
        }
        builder.build().show(fm)
    }
}

/*
 * Builds a long toast whose content is the given view, stretched across the top edge of the
 * screen.
 */
package utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast

/** Shows a view as a toast at the top of the screen (used where no floating window may be shown). */
object ViewToast {
    @JvmStatic
    fun show(context: Context, view: View) {
        // The application context keeps the toast from holding on to the calling activity.
        val toast = Toast(context.applicationContext)
        toast.view = view
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.show()
    }
}

/*
 * Static wrappers for Java callers: both single-click overloads use the default interval, and
 * hideKeyboardOnDone installs an editor action listener.
 */
package n5

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

/** The throttled tap of [click], for callers that pass the view. */
object ViewClickUtils {

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Unit) {
        view.click(action)
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener) {
        view.click(listener)
    }

    /** Hides the keyboard when the done action of the edit box's keyboard is pressed. */
    @JvmStatic
    fun hideKeyboardOnDone(editText: EditText) {
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v)
            }
            // Returning false leaves the action unconsumed, so the edit box's own handling of it
            // still runs.
            false
        }
    }
}

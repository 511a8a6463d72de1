/*
 * Wraps InputMethodManager. showKeyboard focuses the box first, hideKeyboard needs any window
 * token of the activity, and bindEditText hides the keyboard when the box loses focus.
 */
package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Soft keyboard of an input box: shown for it, hidden for the screen, hidden when it loses focus. */
object KeyboardUtils {

    /** The keyboard goes away when the box loses focus. */
    @JvmStatic
    fun bindEditText(editText: EditText) {
        // Replaces any focus listener already set on the box.
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) inputManager(v.context).hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    @JvmStatic
    fun showKeyboard(activity: Activity?, editText: EditText) {
        // Without this, requestFocus fails in touch mode and the keyboard has no focused view to
        // serve.
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        inputManager(activity ?: editText.context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // Without an activity there is no window, so there is nothing to hide.
        activity ?: return
        // With nothing focused, the decor view still supplies the window token.
        val view: View = activity.currentFocus ?: activity.window.decorView
        inputManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

/*
 * Lets a screen decide, touch by touch, whether to hide the keyboard, and hands the hiding to
 * KeyboardUtils.
 */
package v1

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import utils.KeyboardUtils

/** Hides the keyboard when a touch lands outside the focused input box. */
object InputUtils {

    /** True when [view] is an input box and the touch [ev] is outside it. */
    @JvmStatic
    fun isShouldHideInput(view: View?, ev: MotionEvent): Boolean {
        // Anything other than an EditText, including null, never asks for the keyboard to be
        // hidden.
        if (view !is EditText) return false
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        // Compares the event's x and y with window coordinates using strict bounds, so a touch
        // exactly on an edge counts as outside.
        return !(ev.x > left && ev.x < left + view.width && ev.y > top && ev.y < top + view.height)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity?) {
        KeyboardUtils.hideKeyboard(activity)
    }
}

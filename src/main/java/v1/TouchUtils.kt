/*
 * A null-tolerant front for ViewTouchUtils' screen hit test, plus a pass-through to
 * KeyboardUtils.hideKeyboard, which does nothing for a null activity.
 */
package v1

import util.ViewTouchUtils
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import utils.KeyboardUtils

/** Touch tests against a view's place on screen, and hiding the keyboard. */
object TouchUtils {

    /** True when the touch [ev] falls inside [view]'s bounds on screen; false for no view. */
    @JvmStatic
    fun isTouchInside(view: View?, ev: MotionEvent): Boolean = view != null && ViewTouchUtils.isTouchInside(view, ev)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        KeyboardUtils.hideKeyboard(activity)
    }
}

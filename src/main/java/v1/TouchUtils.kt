package v1

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import utils.KeyboardUtils

/** Touch tests against a view's place on screen, and hiding the keyboard. */
object TouchUtils {

    /** True when the touch [ev] falls inside [view]'s bounds on screen; false for no view. */
    @JvmStatic
    fun isTouchInside(view: View?, ev: MotionEvent): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return ev.rawX >= location[0] && ev.rawX <= location[0] + view.width &&
            ev.rawY >= location[1] && ev.rawY <= location[1] + view.height
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        KeyboardUtils.hideKeyboard(activity)
    }
}

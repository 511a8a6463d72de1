/*
 * Compares a touch's raw screen coordinates with the view's rectangle on the screen.
 */
package util

import android.view.MotionEvent
import android.view.View

/** Hit tests of touch events against views on the screen. */
object ViewTouchUtils {

    /** Whether [event] (its raw screen position) falls inside [view]'s bounds on the screen. */
    @JvmStatic
    fun isTouchInside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        // Left and top edges count as inside, right and bottom as outside: a 50×40 view at (100,
        // 200) takes x from 100 up to, but not including, 150.
        return x >= location[0] && x < location[0] + view.width && y >= location[1] && y < location[1] + view.height
    }
}

/*
 * Time comes from elapsedRealtime, so changes to the wall clock don't affect the gap between
 * clicks.
 */
package widget

import android.os.SystemClock
import android.view.View

/**
 * Forwards a click of [view] to [listener] only when at least [delay] ms have passed since the
 * last forwarded one, so a double tap acts once. The listener gets [view].
 */
open class DebounceClickListener @JvmOverloads constructor(
    private val view: View,
    private val delay: Long = 1000L,
    private val listener: View.OnClickListener
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // With a delay of 1000, clicks at 5000, 5600 and 6000 ms forward the first and the last;
        // the dropped click doesn't restart the wait.
        if (lastClickTime == 0L || now - lastClickTime >= delay) {
            lastClickTime = now
            listener.onClick(view)
        }
    }
}

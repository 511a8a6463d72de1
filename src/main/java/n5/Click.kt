/*
 * Every variant ends in click(interval, action), which keeps the last run time in a local captured
 * by its listener, so each call of click starts a fresh timer and replaces the view's click
 * listener.
 */
package n5

import android.os.SystemClock
import android.view.View

/** Taps closer together than this are dropped, so one tap cannot start an action twice. */
const val CLICK_INTERVAL = 500L

/** Runs the action on a tap, dropping taps that come within [interval] ms of the last one run. */
fun View.click(interval: Long, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A last of 0 means no tap has run yet. With a 500 ms interval, taps at 1000 and 1300 run
        // only the first; one at 1500 runs again.
        if (last == 0L || now - last >= interval) {
            last = now
            action(it)
        }
    }
}

fun View.click(action: (View) -> Unit) {
    click(CLICK_INTERVAL, action)
}

fun View.click(listener: View.OnClickListener) {
    click(CLICK_INTERVAL) { listener.onClick(it) }
}

/** The throttled tap; the handler gets the tapped view. */
fun View.setOnIntervalClickListener(action: (View) -> Unit) {
    click(CLICK_INTERVAL) { action(it) }
}

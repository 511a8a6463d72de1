/*
 * Two identical listeners that drop repeated taps. Each keeps its own last-accepted time on the
 * elapsed-realtime clock, which does not jump when the wall clock changes. Each runs the action
 * with the view given at construction, not with the tapped one.
 */
package p4

import android.os.SystemClock
import android.view.View

/** Click listener of the update dialog's status button: ignores taps within [interval] ms of the last one. */
class StatusThrottleClickListener(private val view: View, private val interval: Long, private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // The first tap always passes because lastClick starts at 0. With interval 1000, taps at
        // 5000 and 5600 ms run the action once, and a tap at 6000 runs it again. Ignored taps do
        // not extend the window.
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        action(view)
    }
}

/** Click listener of the update dialog's download button: ignores taps within [interval] ms of the last one. */
class DownloadThrottleClickListener(private val view: View, private val interval: Long, private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Same rule as the status listener, with its own timestamp.
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        action(view)
    }
}

/*
 * Blocks the calling thread with SystemClock.sleep, which keeps waiting through interrupts. A null
 * or finishing activity skips the wait completely.
 */
package helper

import android.app.Activity
import android.os.SystemClock

/** A short pause on the calling thread, taken only while [activity] is still alive. */
object DelayHelper {

    @JvmStatic
    fun delay(activity: Activity?, millis: Long) {
        if (activity == null || activity.isFinishing) return
        SystemClock.sleep(millis)
    }
}

/*
 * Marks a screen as taking call events by recording it as visible in ActivityState.
 */
package app.notify

import android.app.Activity

/** The screens that take call events now: a call screen is enabled while it is in front (kept by [ActivityState]). */
object EventRegistry {

    @JvmStatic
    fun setEnabled(activity: Activity, on: Boolean) {
        ActivityState.setVisible(activity, on)
    }
}

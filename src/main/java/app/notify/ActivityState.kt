/*
 * Tracks in one process-wide set which activities are currently marked visible, answering
 * isVisible by membership.
 */
package app.notify

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/** Which screens are visible: a screen sets itself visible on resume and not visible on stop. */
object ActivityState {

    /**
     * Weak keys let an activity that is destroyed without being marked invisible still be garbage
     * collected.
     */
    private val visible = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    @JvmStatic
    fun setVisible(activity: Activity, isVisible: Boolean) {
        if (isVisible) visible.add(activity) else visible.remove(activity)
    }

    @JvmStatic
    fun isVisible(activity: Activity): Boolean = activity in visible
}

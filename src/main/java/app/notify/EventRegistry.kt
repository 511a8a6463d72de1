package app.notify

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/** The screens that take call events now: a call screen is enabled while it is in front. */
object EventRegistry {

    private val enabled = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    @JvmStatic
    fun setEnabled(activity: Activity, on: Boolean) {
        if (on) enabled.add(activity) else enabled.remove(activity)
    }

    @JvmStatic
    fun isEnabled(activity: Activity): Boolean = activity in enabled
}

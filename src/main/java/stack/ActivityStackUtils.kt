/*
 * Typed pass-throughs to AppContext's registry. finishActivity only asks the activity to finish;
 * its entry leaves the registry when the destroy callback fires.
 */
package stack

import android.app.Activity
import u1.AppContext

/**
 * The open activities, as AppContext records them (a screen still in onCreate sees only the others).
 */
object ActivityStackUtils {

    fun isActivityExist(clazz: Class<out Activity>): Boolean = AppContext.isActivityExist(clazz)

    /** Each open activity class with its newest started instance. */
    @Suppress("UNCHECKED_CAST")
    fun getActivities(): Map<Class<out Activity>, Activity> = AppContext.getActivities() as Map<Class<out Activity>, Activity>

    fun finishActivity(activity: Activity) {
        AppContext.finishActivity(activity)
    }
}

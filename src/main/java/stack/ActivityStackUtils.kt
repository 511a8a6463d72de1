package stack

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * The open activities, as utilcode's lifecycle tracker records them.
 */
object ActivityStackUtils {

    fun isActivityExist(clazz: Class<out Activity>): Boolean = ActivityUtils.isActivityExistsInStack(clazz)

    /** Each open activity class with its oldest open instance. */
    fun getActivities(): Map<Class<out Activity>, Activity> {
        val map = LinkedHashMap<Class<out Activity>, Activity>()
        // The list runs from the top of the stack down, so the last put per class is its oldest instance.
        for (activity in ActivityUtils.getActivityList()) {
            map[activity.javaClass] = activity
        }
        return map
    }

    fun finishActivity(activity: Activity) {
        ActivityUtils.finishActivity(activity)
    }
}

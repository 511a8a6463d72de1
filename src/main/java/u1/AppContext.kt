/*
 * Tracks live activities through lifecycle callbacks, in an insertion-ordered map keyed by class.
 * onActivityStarted moves an activity to the end, so the last entry is the top screen.
 * onActivityDestroyed drops an entry only while it is still the stored instance. Callers can read
 * the top, look up by class, take a copy of the map or ask for a finish. init must be called once
 * with the application before any of this holds data.
 */
package u1

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.base.common.base.BaseApplication

/**
 * The screens that are alive, by class, in the order they were last started (one entry per class: a
 * newer screen of a class replaces the older one), so a screen still in onCreate sees only the
 * others. BaseApplication registers it at start.
 */
object AppContext : Application.ActivityLifecycleCallbacks {

    /**
     * Updated by lifecycle callbacks, which run on the main thread; the map itself has no lock.
     */
    private val activities = LinkedHashMap<Class<*>, Activity>()

    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun getContext(): Context = BaseApplication.getContext()

    /** The top screen, or the application when none is alive. */
    @JvmStatic
    fun getCurrentContext(): Context = getTopActivity() ?: getContext()

    @JvmStatic
    fun getTopActivity(): Activity? = activities.values.lastOrNull()

    /**
     * A copy, so a caller iterating it is not affected by later callbacks.
     */
    @JvmStatic
    fun getActivities(): Map<Class<*>, Activity> = LinkedHashMap(activities)

    @JvmStatic
    fun getActivity(type: Class<*>): Activity? = activities[type]

    @JvmStatic
    fun isActivityExist(type: Class<*>): Boolean = activities.containsKey(type)

    @JvmStatic
    fun finishActivity(activity: Activity?) {
        // Only asks the activity to finish. Its entry stays until onActivityDestroyed runs.
        activity?.finish()
    }

    /** Back on the root screen leaves the app: every other screen still alive is finished too. */
    @JvmStatic
    fun handleBackPressed() {
        // Loops over a copy and leaves the top screen itself alive; each finished one leaves the
        // map through its destroy callback.
        val top = getTopActivity()
        for (activity in activities.values.toList()) {
            if (activity !== top) {
                activity.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check. If a newer A2 of class A has replaced A1, the destroy of A1 leaves A2 in
        // place.
        if (activities[activity.javaClass] === activity) {
            activities.remove(activity.javaClass)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // A put on an existing key keeps its old position in a LinkedHashMap, so removing first
        // moves the class to the end. Starting A, then B, then A again gives the order B, A, with
        // A on top.
        activities.remove(activity.javaClass)
        activities[activity.javaClass] = activity
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

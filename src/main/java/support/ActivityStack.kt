/*
 * A static front to AppContext for Java callers. Every method reads the registry at call time, so
 * the answers follow the screen of each class that started last.
 */
package support

import android.app.Activity
import u1.AppContext

/**
 * The screens that are alive, as the app's code asks about them. The stack itself is the one
 * BaseApplication registers at start ([AppContext]).
 */
object ActivityStack {

    /** The stack is already kept from application start, so nothing more is needed here. */
    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun currentActivity(): Activity? = AppContext.getTopActivity()

    /**
     * False when no screen is alive. The class must match exactly, so a subclass does not count.
     */
    @JvmStatic
    fun isTopActivity(type: Class<*>): Boolean = AppContext.getTopActivity()?.javaClass == type

    @JvmStatic
    fun hasActivity(type: Class<*>): Boolean = AppContext.isActivityExist(type)

    @JvmStatic
    fun getActivity(type: Class<*>): Activity? = AppContext.getActivity(type)

    @JvmStatic
    fun finishActivity(activity: Activity?) = AppContext.finishActivity(activity)
}

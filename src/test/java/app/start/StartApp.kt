package app.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start command (README): Robolectric is the host. Starts the backend stand-in (stubs/server) on this
 * machine and points the app's base-URL setting at it, starts the Application from the manifest, launches the manifest's MAIN/LAUNCHER activity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        System.setProperty("alsavik.api.baseUrl", stubs.server.BackendServer.start("stubs/data/seed.json"))
        System.setProperty("alsavik.api.payloadKey", stubs.server.BackendServer.payloadKey())
        println("backend stand-in: ${System.getProperty("alsavik.api.baseUrl")}")
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (info == null) {
            println("the manifest names no MAIN/LAUNCHER activity in the build yet")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<out Activity>
        var activity: Activity = Robolectric.buildActivity(type, launch).setup().get()
        ShadowLooper.idleMainLooper()
        // Follow the screens the launcher hands on to, as a user would see them.
        repeat(5) {
            printScreen(activity)
            val next = shadowOf(activity).nextStartedActivity ?: return
            val nextType = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(nextType, next).setup().get()
            ShadowLooper.idleMainLooper()
        }
    }

    private fun printScreen(activity: Activity) {
        println("screen: ${activity.javaClass.name}")
        print(activity.window.decorView, 1)
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ".repeat(depth) + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}

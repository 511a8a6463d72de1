/*
 * Runs as a JUnit test under Robolectric. It starts the local backend first, then finds the
 * activity the manifest marks MAIN/LAUNCHER and follows each screen it starts, printing every one
 * until none starts within 8000 ms. Finally it signs a new user up and prints the main screen.
 */
package app.start

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start command (README): Robolectric is the host. Starts the backend stand-in (stubs/server) on this
 * machine and points the app's base-URL setting at it, starts the Application from the manifest, launches the manifest's MAIN/LAUNCHER activity and prints what each screen shows, then signs up a new user
 * on this device (device login, registration) and prints the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ScreenFlow.server()
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (info == null) {
            println("the manifest names no MAIN/LAUNCHER activity in the build yet")
            return
        }
        // The launcher intent is made explicit with the found class, since follow() loads the
        // class from the intent's component.
        var activity: Activity = ScreenFlow.follow(launch.setClassName(app, info.activityInfo.name))
        // Follow the screens the launcher hands on to, as a user would see them.
        while (true) {
            ScreenFlow.screen(activity)
            // The Elvis operator breaks the loop once next() yields null.
            activity = ScreenFlow.follow(ScreenFlow.next(activity, 8000) ?: break)
        }
        // Then a new user signs up on this device and reaches the main screen.
        ScreenFlow.screen(ScreenFlow.signUp())
    }
}

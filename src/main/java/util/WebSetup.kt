/*
 * Gives each secondary process its own WebView data directory; it must run before any WebView
 * exists in that process, or the suffix is refused.
 */
package util

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView

/** Set-up to do before a WebView is first made in this process. */
object WebSetup {

    /**
     * From Android 9 WebViews in two processes of one app may not share a data directory, so a
     * process other than the main one gets its own (suffixed with its name).
     */
    fun setup(context: Context) {
        // Application.getProcessName and setDataDirectorySuffix both exist only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // The process named after the package keeps the default directory.
            if (processName != null && processName != context.packageName) {
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (e: IllegalStateException) {
                    // A WebView was already made in this process; its directory stays.
                }
            }
        }
    }
}

/*
 * Asks ConnectivityManager whether the active network is connected.
 */
package app.notify

import android.content.Context
import android.net.ConnectivityManager

/** Network state checks. */
object NetworkUtils {

    /** True when the device has an active network connection. */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context or a missing service counts as not connected.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}

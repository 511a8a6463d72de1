/*
 * Checks and requests runtime permissions. A Request collects names and reports at once when
 * nothing is missing. Otherwise it adds a headless RequestFragment to the FragmentActivity, which
 * asks for the missing ones in onCreate. On the answer, every collected permission is re-checked,
 * the granted and denied lists go to the PermissionCallback, and the fragment removes itself. The
 * overlay permission is checked through Settings.canDrawOverlays instead of the normal grant
 * check.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions: PermissionUtils2.with(context).permissions(...).request(callback). Granted
 * ones are reported at once; the others are asked for through a headless fragment of the activity.
 */
object PermissionUtils2 {

    @JvmStatic
    fun with(context: Context?): Request = Request(context)

    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean =
        permissions.all { isGranted(context, it) }

    @JvmStatic
    fun isGranted(context: Context, permissions: List<String>): Boolean =
        permissions.all { isGranted(context, it) }

    /**
     * SYSTEM_ALERT_WINDOW is not granted through the runtime dialog, so its state is read from the
     * overlay setting.
     */
    private fun isGranted(context: Context, permission: String): Boolean = when (permission) {
        "android.permission.SYSTEM_ALERT_WINDOW" -> Settings.canDrawOverlays(context)
        else -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Opens the app's settings page, where the user can grant what was refused for good. */
    @JvmStatic
    @JvmOverloads
    fun startPermissionActivity(context: Context?, @Suppress("UNUSED_PARAMETER") permissions: List<String>? = null) {
        // A null context does nothing.
        val ctx = context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.packageName))
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }

    class Request(private val context: Context?) {

        /**
         * Names accumulate in call order across both permissions overloads. Duplicates are kept,
         * so a name added twice can be reported twice.
         */
        private val permissions = ArrayList<String>()

        fun permissions(vararg names: String): Request {
            permissions.addAll(names)
            return this
        }

        fun permissions(names: List<String>): Request {
            permissions.addAll(names)
            return this
        }

        /** The request skips no check; kept for callers that ask for an unchecked request. */
        fun unchecked(): Request = this

        /**
         * onResult gets true only when every permission is granted, and false once if any is
         * denied; a partial grant's onGranted(all = false) is ignored. With no permissions added,
         * neither callback fires, so onResult is never called.
         */
        fun request(onResult: (Boolean) -> Unit) {
            request(object : PermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) onResult(true)
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    onResult(false)
                }
            })
        }

        fun request(callback: PermissionCallback) {
            // A null context reports nothing at all.
            val ctx = context ?: return
            val missing = permissions.filter { !isGranted(ctx, it) }
            // Everything already granted gives onGranted with all = true.
            if (missing.isEmpty()) {
                report(callback, permissions, emptyList(), never = false)
                return
            }
            val activity = ctx as? FragmentActivity
            // Without a live FragmentActivity nothing is asked. Asking for CAMERA and RECORD_AUDIO
            // from a plain context with only CAMERA granted gives onGranted([CAMERA], false), then
            // onDenied([RECORD_AUDIO], false).
            if (activity == null || activity.isFinishing) {
                report(callback, permissions - missing.toSet(), missing, never = false)
                return
            }
            val fragment = RequestFragment()
            // The fragment's Boolean is ignored; each permission's current state decides. never is
            // true if any denied permission gets false from shouldShowRequestPermissionRationale.
            fragment.onResult = { _ ->
                val denied = permissions.filter { !isGranted(activity, it) }
                val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                report(callback, permissions - denied.toSet(), denied, never)
                activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            // The fragment reads asked in its onCreate, which runs after the add below, so it must
            // be filled first.
            fragment.asked = missing.toTypedArray()
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved.
            activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss()
        }

        /**
         * onGranted always comes before onDenied. Its all flag is true exactly when nothing was
         * denied.
         */
        private fun report(callback: PermissionCallback, granted: List<String>, denied: List<String>, never: Boolean) {
            if (granted.isNotEmpty()) {
                callback.onGranted(ArrayList(granted), denied.isEmpty())
            }
            if (denied.isNotEmpty()) {
                callback.onDenied(ArrayList(denied), never)
            }
        }
    }

    class RequestFragment : Fragment() {
        /**
         * Filled by Request before the fragment is added.
         */
        var asked: Array<String> = emptyArray()
        var onResult: ((Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Request code 1; the answer arrives in this fragment's onRequestPermissionsResult.
            @Suppress("DEPRECATION")
            requestPermissions(asked, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // Passes whether every answer in this result was a grant.
            onResult?.invoke(grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }
}

/**
 * Lets callers use the PermissionManager name for the same object.
 */
typealias PermissionManager = PermissionUtils2

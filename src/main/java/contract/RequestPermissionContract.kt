/*
 * Requests a single permission through the activity result API. It reuses the system's
 * multiple-permission request intent with a one-element array and turns the grant array back into
 * one Boolean.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Asks for one permission; the result is whether it was granted (granted already: answered at once). */
class RequestPermissionContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, arrayOf(input))

    /**
     * A non-null result makes the launcher skip the dialog. Null launches the request intent.
     */
    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? =
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(true)
        } else {
            null
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // No intent, or any code other than RESULT_OK, counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grants = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
        // With one permission asked, any granted entry means it was granted. A missing array gives
        // false.
        return grants != null && grants.any { it == PackageManager.PERMISSION_GRANTED }
    }
}

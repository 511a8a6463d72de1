/*
 * Reads the device IMEI for activation, falling back to an empty string whenever the platform
 * version, permission or service rules it out.
 */
package app.notify

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.base.common.base.BaseApplication

/** Hardware ids the device activation sends. */
object DeviceIds {

    /**
     * The phone's IMEI where the app may read it (phone-state permission, Android below 10),
     * else "".
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String {
        val context = BaseApplication.getContext()
        // From Android 10 on, ordinary apps cannot read the IMEI, so the method returns "" without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return ""
        // A context without a telephony service yields "".
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        // Android 8 and later use getImei, older versions getDeviceId; a null answer or a
        // SecurityException both yield "".
        return try {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.imei else manager.deviceId) ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}

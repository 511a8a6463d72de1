/*
 * Builds the identity requests send: registration id, channel, version, SDK level and locale. The
 * device and app values are read again on every access to appEntity, through one shared manager
 * instance.
 */
package appconfig

import android.os.Build
import app.lorletor.alsavik.util.AppInfo
import com.alsavik.app.mvp.application.MyApplication
import java.util.Locale

/** The device and app identity that requests carry, read fresh on each access. */
class AppEntityManager private constructor() {

    class AppEntity(
        val registrationId: String,
        val channelName: String,
        val versionName: String,
        val osVersion: Int,
        val appLocal: AppLocal
    )

    class AppLocal(locale: Locale) {
        val language: String = locale.language
        /**
         * isO3Country throws MissingResourceException for a country that has no three-letter code.
         */
        val iso3Country: String = locale.isO3Country
    }

    /**
     * A new object on every read, so a changed locale or registration id shows up at once.
     */
    val appEntity: AppEntity
        get() = AppEntity(
            MyApplication.getRegistrationId(),
            AppInfo.getChannelName(),
            AppInfo.getVersionName(),
            Build.VERSION.SDK_INT,
            AppLocal(MyApplication.getLocale())
        )

    companion object {
        val instance: AppEntityManager by lazy { AppEntityManager() }
    }
}

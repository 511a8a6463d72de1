/*
 * Sets the activity's local night mode from a skin id. DARK_SKIN forces night, and any other
 * value, including unknown ids, forces day.
 */
package skin

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/** Applies a saved skin to a screen before its content is created: the dark skin is night mode. */
object SkinHelper {

    @JvmStatic
    fun applySkin(activity: AppCompatActivity, skin: Int) {
        activity.delegate.localNightMode =
            if (skin == SkinConfig.DARK_SKIN) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
}

/*
 * An eager singleton whose key is rebuilt on every read, so it follows whoever is signed in. With
 * no user, Kotlin's string concatenation writes the id part as "null".
 */
package d5

import com.alsavik.app.mvp.application.MyApplication

/** Per-user cache keys. */
class UserManager private constructor() {

    /** The key the signed-in user's notification settings are cached under. */
    val cacheKey: String
        get() = "notif_setting_" + MyApplication.getCurrentUser()?.id

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}

/*
 * Builds cache keys that carry the signed-in user's id, so each account's cached data stays apart.
 */
package app.notify

import com.alsavik.app.mvp.application.MyApplication

/** Keys of the data cached per signed-in user (settings, gift list, system messages). */
class SessionStore private constructor() {

    /**
     * Computed on each read, so the key follows a change of user.
     */
    val settingsKey: String get() = userKey("settings")

    val giftListKey: String get() = userKey("gift_list")

    val systemInfoKey: String get() = userKey("system_info")

    /**
     * User 42 gives "settings_42"; with no user signed in the suffix is 0, giving "settings_0".
     */
    private fun userKey(name: String): String = name + "_" + (MyApplication.getCurrentUser()?.id ?: 0)

    companion object {
        private val instance = SessionStore()

        @JvmStatic
        fun getInstance(): SessionStore = instance
    }
}

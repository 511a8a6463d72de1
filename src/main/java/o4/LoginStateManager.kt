package o4

import com.alsavik.app.mvp.application.MyApplication
import util.Prefs

/**
 * A new login replaces the signed-in account: the user cached for the previous account is
 * forgotten, so the next read loads the user of the new login.
 */
object LoginStateManager {
    @JvmStatic
    fun onLoginSuccess() {
        Prefs.sp().edit().remove("user_info").apply()
        MyApplication.getInstance().setCurrentUser(null)
    }
}

package o4

import app.auth.AuthInterceptor
import com.alsavik.app.mvp.application.MyApplication
import util.Prefs

/**
 * A new login replaces the signed-in account: the user and the token cached for the previous account
 * are forgotten, so the next read loads the user of the new login and requests send its token.
 */
object LoginStateManager {
    @JvmStatic
    fun onLoginSuccess() {
        Prefs.sp().edit().remove("user_info").apply()
        MyApplication.getInstance().setCurrentUser(null)
        AuthInterceptor.token = null
    }
}

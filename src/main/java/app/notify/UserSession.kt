package app.notify

import com.alsavik.app.mvp.application.MyApplication
import util.Prefs

/** The signed-in session: the login token and the cached user, kept in the app's one store. */
class UserSession {

    /** Forgets the login token and the current user, so the app starts signed out. */
    fun clear() {
        Prefs.sp().edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
        MyApplication.getInstance()?.setCurrentUser(null)
    }

    companion object {
        const val KEY_TOKEN = "login_user_token"
        const val KEY_USER = "user_info"
    }
}

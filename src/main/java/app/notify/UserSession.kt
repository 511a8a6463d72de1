/*
 * Ends the signed-in session: logout signs out of the NIM IM service, then clear removes the
 * stored token and user, resets the token used on requests and drops the cached current user. end
 * is another name for logout.
 */
package app.notify

import app.auth.AuthInterceptor
import com.alsavik.app.mvp.application.MyApplication
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import util.Prefs

/** The signed-in session: the login token and the cached user, kept in the app's one store. */
class UserSession {

    /** Forgets the login token and the current user, so the app starts signed out. */
    fun clear() {
        // apply writes the store in the background, so the removal may not be on disk yet when
        // this returns.
        Prefs.sp().edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
        AuthInterceptor.token = null
        MyApplication.getInstance()?.setCurrentUser(null)
    }

    /** Signs out of the IM too, then forgets the login. */
    fun logout() {
        // The IM sign-out is requested before the local login is forgotten.
        NIMClient.getService(AuthService::class.java).logout()
        clear()
    }

    /** Ends the session started at login (signs out). */
    fun end() {
        logout()
    }

    companion object {
        const val KEY_TOKEN = "login_user_token"
        const val KEY_USER = "user_info"
    }
}

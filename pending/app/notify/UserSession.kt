package app.notify

import app.auth.AuthInterceptor
import com.alsavik.app.mvp.application.MyApplication
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import util.Prefs

/** The signed-in session: the stored login answer, the cached token and user. */
class UserSession {

    /** Forgets the login: the stored login answer and user, and the token the interceptor sends. */
    fun clear() {
        Prefs.put("login_user_token", null)
        Prefs.put("user_info", null)
        AuthInterceptor.token = null
        MyApplication.getInstance().setCurrentUser(null)
    }

    /** Signs out of the IM too, then forgets the login. */
    fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
        clear()
    }

    /** Ends the session started at login (signs out). */
    fun end() {
        logout()
    }
}

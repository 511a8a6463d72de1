package o4

import app.auth.AuthInterceptor
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.LoginBean
import util.Prefs
import utils.JsonUtils

/**
 * A new login replaces the signed-in account: the user and the token cached for the previous account
 * are forgotten; the login answer just kept as "login_user_token" gives the current user, and
 * requests send its token.
 */
object LoginStateManager {
    @JvmStatic
    fun onLoginSuccess() {
        Prefs.sp().edit().remove("user_info").apply()
        MyApplication.getInstance().setCurrentUser(JsonUtils.fromJson(Prefs.getString("login_user_token"), LoginBean::class.java).data?.user)
        AuthInterceptor.token = null
    }
}

/*
 * Returns AuthInterceptor's token and turns a missing token into an empty string, so callers never
 * get null.
 */
package token

import app.auth.AuthInterceptor

/** The signed-in user's token for web pages ("" when signed out); read through AuthInterceptor, the one place the token is kept. */
object TokenUtils {

    @JvmStatic
    fun getToken(): String = AuthInterceptor.getToken() ?: ""
}

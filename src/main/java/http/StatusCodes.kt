/*
 * Only 401 counts as an auth error; any other code, 403 included, returns false.
 */
package http

/** HTTP status codes the request layer treats specially. */
object StatusCodes {

    const val UNAUTHORIZED = 401

    /** The server no longer accepts the session token. */
    fun isAuthError(code: Int): Boolean = code == UNAUTHORIZED
}

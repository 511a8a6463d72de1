/*
 * Null encodes as the empty string; the three aliases all name this same object.
 */
package utils

import java.net.URLEncoder

/** Encodes text for a query string or form body (UTF-8). */
object UrlUtils {

    @JvmStatic
    fun encode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")
}

typealias UrlEncoder = UrlUtils

typealias UrlCodec = UrlUtils

typealias ParamEncoder = UrlUtils

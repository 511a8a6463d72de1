/*
 * Form-encodes text for URLs: "a b&c" becomes "a+b%26c".
 */
package util

import java.net.URLEncoder

/** Encodes a value for a query string (UTF-8, form encoding). */
object StringEncoder {

    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}

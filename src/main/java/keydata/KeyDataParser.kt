/*
 * Splits on '&', then each part at its first '='; both sides are URL-decoded as UTF-8, insertion
 * order is kept, and a repeated name keeps its last value.
 */
package keydata

import java.net.URLDecoder

/**
 * Reads the trace a VIP or recharge page is opened with ("from=im&toUserId=12&position=x") into
 * its named values; an empty or missing trace gives no values.
 */
object KeyDataParser {

    fun parse(keyData: String?): Map<String, String> {
        if (keyData.isNullOrEmpty()) return emptyMap()
        val values = LinkedHashMap<String, String>()
        for (part in keyData.split('&')) {
            if (part.isEmpty()) continue
            // For example "a=b=c" gives a to "b=c", and a part without '=' gives its name with an
            // empty value.
            val eq = part.indexOf('=')
            val name = if (eq < 0) part else part.substring(0, eq)
            val value = if (eq < 0) "" else part.substring(eq + 1)
            values[URLDecoder.decode(name, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
        return values
    }
}

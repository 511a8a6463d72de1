/*
 * Null-tolerant string helpers. toInt gives 42 for " 42 ", and 0 for "4.2", for null or for a
 * value beyond the Int range. getInfoList turns "a, ,b," into [a, b].
 */
package utils

import java.util.Locale

object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** String.format in the English locale, so digits stay ASCII in request paths and labels. */
    @JvmStatic
    fun format(format: String?, vararg args: Any?): String = String.format(Locale.ENGLISH, format ?: "", *args)

    /** The number the text holds, or 0 when it holds none. */
    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /** True for a path that names an existing file. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()

    @JvmStatic
    fun isUrl(text: String?): Boolean =
        text != null && (text.startsWith("http://", true) || text.startsWith("https://", true))

    /** The comma-separated items of the text, trimmed, without empty ones. */
    @JvmStatic
    fun getInfoList(text: String?): List<String> =
        text?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** The text without emoji and other characters outside the basic multilingual plane. */
    @JvmStatic
    fun filterEmoji(text: String?): String {
        // Null gives an empty string.
        if (text == null) {
            return ""
        }
        val out = StringBuilder()
        var i = 0
        while (i < text.length) {
            // codePointAt joins a surrogate pair into one code point, whose charCount is 2.
            val cp = text.codePointAt(i)
            // Any supplementary character is dropped, along with the listed BMP range and two
            // single code points: for "a", then a character above U+FFFF, then "b", only "ab" is
            // left.
            val isEmoji = Character.charCount(cp) > 1 || cp in 0x2600..0x27BF || cp == 0xFE0F || cp == 0x200D
            if (!isEmoji) {
                out.appendCodePoint(cp)
            }
            // Stepping by charCount keeps the loop from reading the second half of a pair on its
            // own.
            i += Character.charCount(cp)
        }
        return out.toString()
    }
}

/** True when the text is not null and not blank. */
fun CharSequence?.hasText(): Boolean = !this.isNullOrBlank()

/*
 * Pulls the digits out of account ids ("ab12c3" gives "123", null gives "") and formats diamond
 * amounts by cutting extra decimals, never rounding them: 12.999 at scale 2 gives "12.99", and 100
 * gives "100".
 */
package utils

import java.math.BigDecimal
import java.math.RoundingMode

/** IM account ids carry a prefix before the user's numeric id. */
object ContactIdUtil {

    /** The user id inside an IM account id: its digits. */
    @JvmStatic
    fun toOnlyNumber(contactId: String?): String = contactId?.filter { it.isDigit() } ?: ""

    /** A diamond amount with at most [scale] decimals, without trailing zeros. */
    @JvmStatic
    fun formatDiamond(value: Number, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}

typealias AccountUtils = ContactIdUtil

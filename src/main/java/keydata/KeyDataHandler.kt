/*
 * Writes the parsed values to the debug log, with "-" when "from" is absent.
 */
package keydata

import utils.Logger

/** Takes note of where a VIP or recharge page was opened from (the parsed trace). */
object KeyDataHandler {

    fun handle(values: Map<String, String>) {
        Logger.d("KeyData", "opened from ${values["from"] ?: "-"}: $values")
    }
}

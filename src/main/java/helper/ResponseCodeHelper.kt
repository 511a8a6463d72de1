/*
 * A plain range check: 4000 and 4999 both hide the message, while 3999 and 5000 show it.
 */
package helper

/**
 * Whether a failed answer's message is for the user. Codes 4000-4999 are business codes that the
 * screens answer with their own step (recharge, verification...), so their message is not shown.
 */
object ResponseCodeHelper {

    fun shouldShowMessage(code: Int): Boolean = code !in 4000..4999
}

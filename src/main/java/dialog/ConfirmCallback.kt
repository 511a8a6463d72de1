/*
 * DialogManager dismisses the dialog before calling either method.
 */
package dialog

/** Answer of a confirm dialog shown by [DialogManager]: [data] is the dialog that was answered. */
interface ConfirmCallback {
    fun onConfirm(data: Any)
    fun onCancel(data: Any)
}

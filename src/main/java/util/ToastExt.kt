/*
 * Extension that sends non-empty text to ToastUtils2, which falls back to the application context.
 */
package util

import utils.ToastUtils2

/** Shows the text (e.g. a failed request's message) as a toast; nothing for null or empty. */
fun String?.showToast() {
    if (!isNullOrEmpty()) {
        ToastUtils2.showToast(this)
    }
}

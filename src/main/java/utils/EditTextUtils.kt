/*
 * The filter is added on top of any existing ones, so length limits that are already set stay in
 * force.
 */
package utils

import android.text.InputFilter
import android.widget.EditText

/** Sets up a name field: emoji typed or pasted in are dropped, and it stays on one line. */
object EditTextUtils {
    @JvmStatic
    fun configure(editText: EditText) {
        editText.isSingleLine = true
        editText.filters = editText.filters + InputFilter { source, start, end, _, _, _ ->
            val text = source.subSequence(start, end).toString()
            val filtered = StringUtils.filterEmoji(text)
            // Returning null keeps the input as typed; otherwise the emoji-free text replaces it.
            if (filtered == text) null else filtered
        }
    }
}

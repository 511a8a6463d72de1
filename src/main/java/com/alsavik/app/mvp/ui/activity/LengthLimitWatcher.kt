/*
 * Added to one field as its TextWatcher. Only afterTextChanged acts.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import utils.ToastUtils2

/**
 * Keeps an input at most [maxLength] characters: text typed or pasted past the limit is cut off
 * and [hint] is shown as a toast.
 */
class LengthLimitWatcher(
    private val editText: EditText,
    private val maxLength: Int,
    private val context: Context,
    private val hint: String?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Example with maxLength 10: pasting until the text is 13 long deletes positions 10 to 12.
        // The delete fires this method again, but the length is then 10, so it stops.
        if (s != null && s.length > maxLength) {
            s.delete(maxLength, s.length)
            // Puts the cursor at the end of the kept text.
            editText.setSelection(maxLength)
            ToastUtils2.showToast(context, hint)
        }
    }
}

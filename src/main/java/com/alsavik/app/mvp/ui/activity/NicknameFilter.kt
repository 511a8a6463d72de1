/*
 * Returning null keeps the typed text as it is; returning the shorter text replaces it.
 */
package com.alsavik.app.mvp.ui.activity

import android.text.InputFilter
import android.text.Spanned

/**
 * Nickname field filter: line breaks typed or pasted in are dropped, and so are spaces that
 * would open the nickname.
 */
object NicknameFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            // Example: pasting "  Ann\nB" at the start gives "AnnB". At dstart 3 the spaces stay,
            // and a space after a kept character also stays.
            val leading = dstart == 0 && kept.isEmpty()
            if (c == '\n' || c == '\r' || (leading && Character.isWhitespace(c))) continue
            kept.append(c)
        }
        return if (kept.length == end - start) null else kept
    }
}

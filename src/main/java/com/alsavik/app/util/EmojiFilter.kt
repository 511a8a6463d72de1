/*
 * Removes emoji-like characters from text entering a field by rebuilding the inserted range one
 * code point at a time.
 */
package com.alsavik.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter that drops emoji (surrogate pairs and symbol characters) from typed or pasted text.
 */
class EmojiFilter : InputFilter {

    /**
     * Returning null keeps the inserted text as it is; the rebuilt text is returned only when
     * something was dropped. Example: inserting "a😀b" drops the two-char surrogate pair and
     * returns "ab".
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                kept.appendCodePoint(codePoint)
            }
            i += count
        }
        return if (changed) kept else null
    }

    /**
     * Every supplementary code point counts here, whatever it is, as does any character of type
     * OTHER_SYMBOL.
     */
    private fun isEmoji(codePoint: Int): Boolean =
        Character.isSupplementaryCodePoint(codePoint) ||
            Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() ||
            codePoint in 0x2600..0x27BF || codePoint == 0xFE0F || codePoint == 0x200D
}

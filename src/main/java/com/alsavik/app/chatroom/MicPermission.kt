/*
 * Defines two mic permission levels with integer codes, each resolved to a localized label, with
 * Everyone handled by the else branch.
 */
package com.alsavik.app.chatroom

import android.content.Context
import app.alsavik.alsavik.R

enum class MicPermission(val value: Int) {
    Everyone(1),
    Member(2);

    fun getText(context: Context): String {
        return when (this) {
            Member -> context.getString(R.string.aeg)
            else -> context.getString(R.string.aef)
        }
    }
}

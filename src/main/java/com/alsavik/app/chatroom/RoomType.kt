/*
 * Defines four room types with integer codes, each resolved to a localized label; Chat, along with
 * any other case not named, falls to the else branch.
 */
package com.alsavik.app.chatroom

import android.content.Context
import app.alsavik.alsavik.R

enum class RoomType(val value: Int) {
    Chat(1),
    Sing(2),
    Love(3),
    Music(4);

    fun getText(context: Context): String {
        return when (this) {
            Sing -> context.getString(R.string.ax)
            Love -> context.getString(R.string.n)
            Music -> context.getString(R.string.ab)
            else -> context.getString(R.string.i)
        }
    }
}

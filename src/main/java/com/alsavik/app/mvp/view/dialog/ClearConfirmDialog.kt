package com.alsavik.app.mvp.view.dialog

import android.content.Context
import app.alsavik.alsavik.R

/** Confirms clearing the conversations: [type] 3 marks all as read, 4 deletes all messages. */
class ClearConfirmDialog(context: Context?, type: Int) : CallConfirmDialog(context, type) {

    override fun messageOf(type: Int): Int = when (type) {
        3 -> R.string.mvp_confirm_clear_unread
        else -> R.string.mvp_confirm_clear_messages
    }
}

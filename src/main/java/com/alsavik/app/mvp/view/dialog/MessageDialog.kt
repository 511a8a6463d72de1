package com.alsavik.app.mvp.view.dialog

import android.content.Context

/** A notice: [message] with one button that closes it (and runs the confirm listener, if set). */
class MessageDialog @JvmOverloads constructor(
    context: Context?,
    type: Int,
    message: String? = null
) : CallConfirmDialog(context, type, message) {

    init {
        hideCancel()
    }
}

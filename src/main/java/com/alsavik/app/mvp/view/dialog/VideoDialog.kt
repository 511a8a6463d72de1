package com.alsavik.app.mvp.view.dialog

import android.content.Context
import app.alsavik.alsavik.R

/**
 * Asks whether to replace the video introduction ([type] 3); the callback hears true when the user
 * confirms, false when they cancel.
 */
class VideoDialog(context: Context?, type: Int) : CallConfirmDialog(context, type) {

    fun interface Callback {
        fun onResult(isSuccess: Boolean)
    }

    private var callback: Callback? = null

    init {
        setOnConfirmListener { callback?.onResult(true) }
        cancelButton.setOnClickListener {
            dismiss()
            callback?.onResult(false)
        }
    }

    override fun messageOf(type: Int): Int = R.string.mvp_confirm_replace_video

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}

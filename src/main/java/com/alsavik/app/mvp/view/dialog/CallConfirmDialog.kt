package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.alsavik.alsavik.R

/**
 * Asks the user to confirm: a message and cancel/confirm buttons; either button closes it, and
 * confirm then runs the listener. [type] picks the message (1 end the call, 6 camera permission,
 * 7 microphone permission, 9 restart the AI chat, 10 recharge feedback); -1 shows [message].
 */
open class CallConfirmDialog @JvmOverloads constructor(
    context: Context?,
    type: Int,
    message: String? = null
) : AppCompatDialog(context!!) {

    fun interface ConfirmListener {
        fun onConfirm()
    }

    private var confirmListener: ConfirmListener? = null
    protected val messageView = TextView(context)
    protected val cancelButton = Button(context)
    protected val confirmButton = Button(context)

    init {
        val padding = (20 * context!!.resources.displayMetrics.density).toInt()
        messageView.gravity = Gravity.CENTER
        messageView.text = if (type == -1) message else context.getString(messageOf(type))
        cancelButton.setText(android.R.string.cancel)
        confirmButton.setText(android.R.string.ok)
        cancelButton.setOnClickListener { dismiss() }
        confirmButton.setOnClickListener {
            dismiss()
            confirmListener?.onConfirm()
        }
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        buttons.addView(cancelButton)
        buttons.addView(confirmButton)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding / 2)
        root.addView(messageView)
        root.addView(buttons)
        setContentView(root)
    }

    /** The message shown for [type]. */
    protected open fun messageOf(type: Int): Int = when (type) {
        1 -> R.string.mvp_confirm_end_call
        6 -> R.string.mvp_confirm_camera_permission
        7 -> R.string.mvp_confirm_audio_permission
        9 -> R.string.mvp_confirm_reset_ai_chat
        else -> R.string.mvp_confirm_recharge_feedback
    }

    fun setOnConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    /** Only the confirm button, for a notice. */
    protected fun hideCancel() {
        cancelButton.visibility = View.GONE
    }
}

package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * A message with one confirm button, shown over the screen of [context]. The button closes the
 * dialog after running the confirm listener. [type] tells callers' kinds of message apart (-1: plain).
 */
class MessageDialog(context: Context, val type: Int, message: String?) : AppCompatDialog(context) {

    private var onConfirm: (() -> Unit)? = null

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        val text = TextView(context)
        text.text = message
        content.addView(text)
        val confirm = Button(context)
        confirm.setText(android.R.string.ok)
        confirm.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        content.addView(confirm, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f
        ).apply { gravity = Gravity.END })
        setContentView(content)
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }
}

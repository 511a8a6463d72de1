package com.alsavik.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.TextureView

/**
 * Small video window (the call's own preview is rendered into it) the user can drag anywhere inside its
 * parent; a tap without moving is a click.
 */
class FreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private var moved = false
    private val touchSlop = 8 * resources.displayMetrics.density

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true
                    moveBy(dx, dy)
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!moved) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveBy(dx: Float, dy: Float) {
        val parent = parent as? View ?: return
        val maxX = (parent.width - width).toFloat()
        val maxY = (parent.height - height).toFloat()
        x = (x + dx).coerceIn(0f, maxOf(0f, maxX))
        y = (y + dy).coerceIn(0f, maxOf(0f, maxY))
    }
}

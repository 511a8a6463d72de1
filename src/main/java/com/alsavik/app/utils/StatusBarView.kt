/*
 * Reserves space for the status bar by measuring itself to the height of the platform's
 * status_bar_height dimension, whatever height the layout asks for.
 */
package com.alsavik.app.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Blank view as tall as the system status bar, placed at the top of screens drawn under it.
 */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored; the width follows the usual default rules.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            statusBarHeight()
        )
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the platform has no such dimension, the view is measured 0 pixels high.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}

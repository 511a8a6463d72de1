/*
 * Makes a RecyclerView that draws its fading edge only at the top, by reporting zero fade strength
 * for the bottom edge.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 只保留顶部渐隐效果的 RecyclerView，底部不渐隐。
 */
class TopFadingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    override fun getBottomFadingEdgeStrength(): Float = 0f  // 不让底部渐隐
}

/*
 * Shows a wealth level as a number over a background whose resource WealthColorResolver.colorFor
 * picks from that same level.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import g4.WealthColorResolver
import app.alsavik.alsavik.databinding.WealthTagBinding

/**
 * 财富标签视图。
 * - 根据传入的财富等级，展示财富标签文本及背景；
 * - [setData] 会同时更新数字文本和背景资源。
 */
class WealthTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = WealthTagBinding.bind(inflate(context, R.layout.aaf, this))

    /**
     * 设置财富数据。
     *
     * @param money 财富等级；背景资源由 [WealthColorResolver] 决定。
     */
    fun setData(money: Int) {
        // Both views are set on every call, so the text and background always reflect the latest
        // level; for example, setData(12) shows "12".
        binding.bgWealth.setBackgroundResource(WealthColorResolver.colorFor(money))
        binding.tvWealth.text = money.toString()
    }
}

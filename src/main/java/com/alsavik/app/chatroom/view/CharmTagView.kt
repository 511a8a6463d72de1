/*
 * Shows a user's charm value as a tag: setData picks a matching background and icon for the value
 * through MicQueueHelper and prints the number itself.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import g4.MicQueueHelper
import databinding.ViewCharmTagBinding

class CharmTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout into this view and binds it at construction, so setData can be called at
     * any time afterwards.
     */
    private val binding = ViewCharmTagBinding.bind(inflate(context, R.layout.aa8, this))

    /**
     * 用户魅力值
     */
    fun setData(value: Int) {
        binding.bgCharm.setBackgroundResource(MicQueueHelper.getCharmBackground(value))
        binding.ivCharm.setImageResource(MicQueueHelper.getCharmIcon(value))
        binding.tvCharm.text = value.toString()
    }
}

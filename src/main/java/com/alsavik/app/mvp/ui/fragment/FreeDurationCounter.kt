/*
 * Counts down free call time: each call ignores its argument, decrements the shared LongRef so its
 * owner sees the remaining amount, and writes the formatted countdown into the fragment's clarity
 * tips text.
 */
package com.alsavik.app.mvp.ui.fragment

import app.alsavik.alsavik.R
import app.notify.TimeFormatter
import kotlin.jvm.internal.Ref
import utils.ResourceUtils
import utils.StringUtils

/**
 * 免费时长计时器
 */
internal class FreeDurationCounter(
    private val freeDuration: Ref.LongRef,
    private val fragment: VideoCallingFragment,
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // There is no floor at zero, so further ticks make the value negative.
        freeDuration.element--
        fragment.mViewBinding.tvVideoCallClarityTips.text =
            StringUtils.format(
                ResourceUtils.getString(fragment.context, R.string.aad),
                TimeFormatter.formatCountdown(freeDuration.element),
            )
    }
}

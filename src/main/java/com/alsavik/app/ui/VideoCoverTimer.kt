/*
 * Counts down 15 seconds, ticking once per second with no work on each tick, then shows the video
 * cover and the video call views on the personal info screen.
 */
package com.alsavik.app.ui

import android.os.CountDownTimer
import android.view.View
import databinding.PersonalInfoUIBinding

class VideoCoverTimer(private val personalInfoUI: PersonalInfoUI) : CountDownTimer(15000, 1000) {
    override fun onFinish() {
        (personalInfoUI.mViewBinding as PersonalInfoUIBinding).videoCover.visibility = View.VISIBLE
        (personalInfoUI.mViewBinding as PersonalInfoUIBinding).videoCall.visibility = View.VISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {
        // 不处理
    }
}

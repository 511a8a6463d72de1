/*
 * Counts down a PK round in one-second ticks. Each tick writes the remaining time as mm:ss into
 * tvPkCountDownTimer on the UI thread, and onFinish hides the countdown container.
 */
package com.alsavik.app.chatroom

import android.os.CountDownTimer
import android.view.View
import databinding.ChatRoomBinding

class PkCountDownTimer(millisInFuture: Long, private val ui: ChatRoomUI) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        (ui.viewBinding as ChatRoomBinding).run {
            pkCountDownTimerContainer.visibility = View.GONE
        }
    }

    /**
     * Any Exception thrown while posting the update to the UI thread is caught and ignored, so one
     * failed tick does not stop the countdown.
     */
    override fun onTick(millisUntilFinished: Long) = try {
        ui.runOnUiThread { updateCountDownText(millisUntilFinished, ui) }
    } catch (ignore: Exception) {
    }

    companion object {

        /** 秒级别格式化计时器时间*/
        private fun updateCountDownText(millisUntilFinished: Long, ui: ChatRoomUI) {
            //设置PK倒计时数
            val totalSecond = (millisUntilFinished / 1000)
            val minute = totalSecond / 60
            val second = totalSecond % 60
            ui.viewBinding.run {
                // Values under 10 get a leading zero. Minutes are not capped, so 100 or more
                // prints three digits.
                tvPkCountDownTimer.text = "${
                    (if (minute < 10) "0$minute"
                    else minute)
                }:${(if (second < 10) "0$second" else second)}"
            }
        }
    }
}

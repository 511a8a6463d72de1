/*
 * Shows a reward amount as a custom toast pinned near the top of the screen, with the amount
 * formatted by formatNumber. Only one toast is tracked: each call first cancels the one from the
 * previous call.
 */
package app.notify

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.alsavik.alsavik.R
import utils.ResourceUtils

import java.text.DecimalFormat

object RewardToast {
    //最后一个toast，避免快速点击弹出toast
    private var lastToast: Toast? = null

    /**
     * 展示奖励
     */
    fun showRewardToast(context: Context?, value: Double) {
        context ?: return
        lastToast?.run {
            lastToast?.cancel()
            lastToast = null
        }
        // The new toast is stored so the next call can cancel it before showing another.
        lastToast = Toast(context).apply {
            val view = View.inflate(context, R.layout.a7e, null)
            val tv = view.findViewById<View>(R.id.a56) as TextView
            tv.text = "+${formatNumber(value)}"
            setView(view)
            setGravity(Gravity.TOP, 0, ResourceUtils.dp2px(context, 97f))
            show()
        }
    }


    fun formatNumber(value: Double): String {
        // This compares the whole-number part and the value scaled by 1000. For 5.0, 5000 equals
        // 5000, so it prints "5". For 2.5, 2000 differs from 2500, so it prints "2.50".
        return if (value.toInt() * 1000 == (value * 1000).toInt()) {//判断是否整数
            value.toInt().toString()
        } else {
            DecimalFormat("######0.00").format(value)
        }
    }
}

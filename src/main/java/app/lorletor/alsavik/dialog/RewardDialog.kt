/*
 * Shows a centered, wrap-content reward dialog for the amount given by setAward. The amount
 * appears as "+N" and inside a formatted description. Its confirm button only dismisses the
 * dialog, and it ignores repeat taps within one second. setAward has to be called before initView
 * fills the views.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.alsavik.binding.AwardDialogBinding
import app.alsavik.alsavik.R
import base.BaseDialogFragment

/** 弹窗奖励可领取 */
class RewardDialog : BaseDialogFragment<AwardDialogBinding>() {
    private var award = 0

    override fun initView() {
        super.initView()
        binding.tvAward.text = "+$award"
        binding.tvDesc.text = getString(R.string.dr, award)
        binding.btnConfirm.setThrottledClickListener(1000L, this::onConfirmClick)
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    private fun onConfirmClick(v: View) {
        dismiss()
    }

    /** 忽略 [interval] 毫秒内的重复点击 */
    private fun View.setThrottledClickListener(interval: Long, onClick: (View) -> Unit) {
        // Starts at 0, so the first tap always passes. With taps at t and t+400 ms, only the first
        // runs; a tap at t+1000 runs again.
        var lastClickTime = 0L
        setOnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                onClick(v)
            }
        }
    }

    /**
     * Returns this so it can be chained before showing. The value is read only when initView sets
     * the text.
     */
    fun setAward(award: Int): RewardDialog {
        this.award = award
        return this
    }
}

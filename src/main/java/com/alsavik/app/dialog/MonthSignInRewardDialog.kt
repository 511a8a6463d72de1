/*
 * Shows the monthly sign-in reward dialog, centered and sized to its content, using the
 * MonthSignInVM it shares with the host activity. The confirm button first calls signIn(). A
 * successful signInResult sets rewardState to 2, so the next tap closes the dialog. A failure
 * shows its message as a toast.
 */
package com.alsavik.app.dialog

import n5.click
import android.view.Gravity
import android.view.WindowManager
import app.alsavik.alsavik.R
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvvm.vm.MonthSignInVM
import app.alsavik.alsavik.databinding.MonthSignInRewardBinding
import base.BaseDialogFragment as BaseBindingDialog

/**
 * 每月签到奖励弹窗
 */
class MonthSignInRewardDialog : BaseBindingDialog<MonthSignInRewardBinding>() {

    private val viewModel: MonthSignInVM by activityViewModels()

    // 1: not yet claimed, 2: claimed (button closes the dialog)
    private var rewardState = 1

    override fun initView() {
        super.initView()

        // Read once here; if configResult has no value yet, result is null and the text shows the
        // literal "null".
        val result = viewModel.configResult.value
        binding.tvContent.text = getString(R.string.ahm, result?.data?.currentAvailableRewards.toString())
        binding.image.setImageResource(R.mipmap.b6)
        binding.btnConfirm.text = getString(R.string.j)
        binding.btnConfirm.click{
            if (rewardState == 1) {
                viewModel.signIn()
            } else {
                dismiss()
            }
        }

        // Failure leaves rewardState at 1, so the next tap calls signIn() again.
        viewModel.signInResult.observe(this) {
            if (it.isSuccess) {
                rewardState = 2
                // Reuses the result read at setup, not any data refreshed by the sign-in.
                binding.tvContent.text = getString(R.string.ahn,
                        result?.data?.currentAvailableRewards.toString(),
                        result?.data?.nextAvailableRewards.toString())
                binding.btnConfirm.text = getString(R.string.af)
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}

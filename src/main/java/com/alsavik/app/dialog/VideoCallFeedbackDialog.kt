/*
 * Centered dialog, not cancellable, that submits a feedback reason about a video call with
 * targetUid through a CommonVM. Confirm maps the checked radio button to a reason code and submits
 * it. The observed award result then dismisses the dialog, shows an error toast, or swaps the
 * reason view for a bonus view whose ok button dismisses. Each dismissal runs
 * onDialogDismissListener.
 */
package com.alsavik.app.dialog

import n5.click
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvvm.vm.CommonVM
import app.alsavik.alsavik.databinding.VideoCallFeedbackBinding
import j5.BaseBindingDialog

class VideoCallFeedbackDialog : BaseBindingDialog<VideoCallFeedbackBinding>() {

    var onDialogDismissListener : () -> Unit = {}
    var targetUid = ""

    /** A dismiss listener in the platform's form; it runs where [onDialogDismissListener] does. */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        // The dialog property is read when the lambda runs, not when the listener is set.
        onDialogDismissListener = { listener.onDismiss(dialog) }
    }

    override fun getGravity(): Int
        = Gravity.CENTER

    override fun getWidth(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT

    private val commonViewModel : CommonVM by viewModels()
    override fun initView() {
        super.initView()
        isCancelable = false
        mViewBinding.btnCancel.click({
            dismiss()
        })
        mViewBinding.btnConfirm.click({
            // If no reason is checked, nothing is submitted and the dialog stays open.
            if(mViewBinding.radioGroup.checkedRadioButtonId == -1){
                return@click
            }
            // Any checked id outside the five reason buttons is sent as 199.
            val reason = when(mViewBinding.radioGroup.checkedRadioButtonId){
                mViewBinding.tvReason1.id -> 1
                mViewBinding.tvReason2.id -> 2
                mViewBinding.tvReason3.id -> 3
                mViewBinding.tvReason4.id -> 4
                mViewBinding.tvReason5.id -> 5
                else -> 199
            }
            commonViewModel.submitVideoCallFeedback(targetUid, reason)
        })
        mViewBinding.btnOk.click({
            dismiss()
        })
        commonViewModel.feedbackAwardResult.observe(this){
            if(it.isSuccess){
                // A zero or negative bonus leaves nothing to show, so the dialog closes. For
                // example, goldBonus 0 dismisses it, while 5 shows the bonus view with 5.
                if(it.data!!.goldBonus <=0 ){
                    dismiss()
                    return@observe
                }
                mViewBinding.tvTitle2.text = getString(R.string.ec,it.data!!.goldBonus.toString())
                mViewBinding.tvCoin.text = it.data!!.goldBonus.toString()
                mViewBinding.style1.isVisible = false
                mViewBinding.style2.isVisible = true
            }else{
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissListener.invoke()
    }
}

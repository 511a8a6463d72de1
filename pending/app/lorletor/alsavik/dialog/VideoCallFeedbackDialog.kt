/*
 * Asks the user why a video call is being rated, using one radio choice, and submits that reason
 * code for targetUserId through the common view model. A successful answer with no positive gold
 * bonus closes the dialog. A positive bonus swaps the first layout for a second one that shows the
 * amount, and its OK button closes the dialog. The dialog cannot be cancelled, so only its own
 * buttons or that result close it, and each close runs onDismissListener.
 */
package app.lorletor.alsavik.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.mvvm.vm.CommonVM
import base.BaseDialogFragment
import com.blankj.utilcode.util.ToastUtils
import databinding.DialogVideoCallFeedbackBinding

class VideoCallFeedbackDialog : BaseDialogFragment<DialogVideoCallFeedbackBinding>() {

    override fun getGravity(): Int = Gravity.CENTER

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private val viewModel by viewModels<CommonVM>()
    /**
     * This must be set by the caller before confirming, because it is sent unchanged.
     */
    var targetUserId = ""
    /**
     * Called from onDismiss, so it runs for every way this dialog closes.
     */
    var onDismissListener: () -> Unit = {}

    fun onCancelClick(view: View) {
        dismiss()
    }

    fun onConfirmClick(view: View) {
        // An id of -1 means nothing is checked. In that case confirming does nothing and the
        // dialog stays open.
        if (binding.radioGroup.checkedRadioButtonId != -1) {
            // The five reason buttons map to codes 1 to 5, and any other checked id maps to 199.
            val feedback = when (binding.radioGroup.checkedRadioButtonId) {
                binding.tvReason1.id -> 1
                binding.tvReason2.id -> 2
                binding.tvReason3.id -> 3
                binding.tvReason4.id -> 4
                binding.tvReason5.id -> 5
                else -> 199
            }
            viewModel.submitFeedback(targetUserId, feedback)
        }
    }

    fun onOkClick(view: View) {
        dismiss()
    }

    override fun initView() {
        super.initView()
        // Back presses and outside touches do not close the dialog.
        isCancelable = false
        binding.btnCancel.click { onCancelClick(it) }
        binding.btnConfirm.click { onConfirmClick(it) }
        binding.btnOk.click { onOkClick(it) }
        viewModel.feedbackAward.observe(this) {
            if (it.isSuccess) {
                // A success result is assumed to carry data.
                it.data!!.also { entity ->
                    if (entity.goldBonus <= 0) {
                        dismiss()
                    } else {
                        binding.tvTitle2.text = getString(R.string.dg, entity.goldBonus.toString())
                        binding.style1.visibility = View.GONE
                        binding.style2.visibility = View.VISIBLE
                    }
                }
            } else {
                // On failure the message is toasted and the dialog stays open for another try.
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener.invoke()
    }
}

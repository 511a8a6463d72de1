/*
 * Shows a non-cancelable, centered promotion dialog whose description colors the figure 5700 red.
 * The buy button checks userConfig's level1 flag, then either shows VipDialog or opens the VIP
 * screen through IntentLauncher, and dismisses in both cases. The close icon asks for confirmation
 * in a CallConfirmDialog and dismisses only once that is confirmed. Both buttons ignore repeat
 * taps within one second.
 */
package app.lorletor.alsavik.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.alsavik.binding.BuyDialogBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import base.BaseDialogFragment
import com.alsavik.app.dialog.VipDialog

/** VIP优惠提示弹窗 */
class VipDiscountDialog : BaseDialogFragment<BuyDialogBinding>() {

    override fun initView() {
        super.initView()
        // Back presses and outside taps cannot close it. Leaving goes through the buy button or a
        // confirmed close.
        setCancelable(false)
        try {
            val str = getString(R.string.cd)
            val spannableString = SpannableString(str)
            // Only the first occurrence is colored. If the text lacks 5700, start is -1 and
            // setSpan throws, so the catch skips setting the description while the buttons below
            // are still wired.
            val start = str.indexOf("5700")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF0000")),
                start,
                start + "5700".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvDesc.setText(spannableString)
        } catch (ignore: Exception) {
        }
        binding.btnBuy.setThrottledClickListener(1000L, this::onBuyClick)
        binding.ivClose.setThrottledClickListener(1000L, this::onCloseClick)
    }

    private fun onBuyClick(v: View) {
        // A null userConfig, data or level1 all compare as not true, so they take the
        // IntentLauncher branch.
        val isVip = MyApplication.getInstance().userConfig?.data?.level1 == true
        if (isVip) {
            // Both branches pass the same "from=vipDiscountPrompt" argument.
            VipDialog("from=vipDiscountPrompt").show(requireActivity().supportFragmentManager, VipDialog::class.java.simpleName)
        } else {
            IntentLauncher.openVip(requireContext(), "from=vipDiscountPrompt")
        }
        dismiss()
    }

    private fun onCloseClick(v: View) {
        val dialog: CallConfirmDialog = CallConfirmDialog(requireContext(), -1, getString(R.string.ci))
        dialog.setOnConfirmListener(object : CallConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                // Only confirming dismisses this dialog from the close path.
                onDismissAction()
            }

        })
        dialog.show()
    }

    private fun onDismissAction() {
        dismiss()
    }

    /** 忽略 [interval] 毫秒内的重复点击 */
    private fun View.setThrottledClickListener(interval: Long, onClick: (View) -> Unit) {
        // Starts at 0, so the first tap always passes; a second tap less than 1000 ms later is
        // dropped.
        var lastClickTime = 0L
        setOnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                onClick(v)
            }
        }
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}

/*
 * Shows a sign-in reward dialog for the RechargeSignInEntity passed to setSignInEntity. It picks
 * one of three layouts by the day index and fills in today's and tomorrow's award amounts, and it
 * dismisses at once if no entity was set. The first layout's open button takes two taps. The other
 * layouts' buttons open SignInDialog on the activity and then close this dialog.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import databinding.SignInRewardBinding
import databinding.SignInBinding
import app.alsavik.alsavik.R
import com.alsavik.app.entity.RechargeSignInEntity
import base.BaseDialogFragment
import com.alsavik.app.dialog.SignInDialog

/** 签到奖励弹窗 */
class SignInRewardDialog : BaseDialogFragment<SignInRewardBinding>() {
    private var signInEntity: RechargeSignInEntity? = null

    override fun initView() {
        super.initView()
        // All three layouts get their text and listeners whatever the index, so visibility alone
        // decides which one is seen.
        if (signInEntity != null) {
            binding.btnOpen.setThrottledClickListener(1000L, this::onOpenClick)
            // Today's amount is passed as a String, while tomorrow's amount goes to the same
            // format unconverted.
            binding.tvTodayCoin.text =
                getString(R.string.cu, signInEntity!!.todayAwardAmount.toString())
            binding.tvTomorrowCoin.text =
                getString(R.string.cu, signInEntity!!.tomorrowAwardAmount)
            binding.tvStyle2Desc.text =
                getString(R.string.cw, signInEntity!!.tomorrowAwardAmount)
            // Award type 1 shows one icon, and any other value shows the other.
            binding.ivTomorrowType.setImageResource(
                if (signInEntity!!.tomorrowAwardType == 1) R.mipmap.g3 else R.mipmap.g4,
            )
            binding.btnOk2.setThrottledClickListener(1000L, this::onSignInClick)
            binding.tvStyle3Desc.text =
                getString(R.string.cu, signInEntity!!.todayAwardAmount.toString())
            binding.btnOk3.setThrottledClickListener(1000L, this::onSecondSignInClick)
            // Index 0 gives layout 1 and 6 gives layout 3. Any other value, such as 3 or a
            // negative number, gives layout 2.
            if (signInEntity!!.todayIndex == 0) {
                binding.style1.visibility = View.VISIBLE
            } else if (signInEntity!!.todayIndex == 6) {
                binding.style3.visibility = View.VISIBLE
            } else {
                binding.style2.visibility = View.VISIBLE
            }
        } else {
            dismiss()
        }
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    private fun onOpenClick(v: View) {
        // The selected state counts the taps. The first tap selects the button and shows the coin
        // result; a later tap swaps layout 1 for layout 2.
        if (v.isSelected) {
            binding.style1.visibility = View.GONE
            binding.style2.visibility = View.VISIBLE
        } else {
            v.setSelected(true)
            binding.image1.setImageResource(R.mipmap.g2)
            binding.tvCoin1.text = getString(R.string.cs, 5700)
            binding.btnOpen.text = getString(R.string.g)
        }
    }

    private fun onSignInClick(v: View) {
        val dialog = SignInDialog()
        // The new dialog is shown through the activity's fragment manager rather than this one's,
        // before this dialog is dismissed.
        dialog.show(requireActivity().getSupportFragmentManager())
        dismiss()
    }

    private fun onSecondSignInClick(v: View) {
        val dialog = SignInDialog()
        dialog.show(requireActivity().getSupportFragmentManager())
        dismiss()
    }

    /** 忽略 [interval] 毫秒内的重复点击 */
    private fun View.setThrottledClickListener(interval: Long, onClick: (View) -> Unit) {
        var lastClickTime = 0L
        setOnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                onClick(v)
            }
        }
    }

    fun setSignInEntity(signInEntity: RechargeSignInEntity): SignInRewardDialog {
        this.signInEntity = signInEntity
        return this
    }
}

/*
 * Shows the account deletion screen: five description texts with a colored first character, an
 * agreement toggle, a contact entry and a delete button. Deletion needs the toggle selected first
 * and then confirmation in a ConfirmDialog. Only after that does it call
 * DeleteAccountVM.deleteAccount. When deleteResult emits true, the stored session is cleared, the
 * phone login screen is opened and the other activities are finished. A false result does nothing
 * here, and errors go through observeError.
 */
package app.lorletor.alsavik.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.dialog.ConfirmDialog
import com.alsavik.app.mvvm.vm.DeleteAccountVM
import app.lorletor.alsavik.util.IntentLauncher
import app.alsavik.binding.AgreementBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import app.notify.UserSession

class DeleteAccountUI : TransparentStatusBar2UI<AgreementBinding>() {
    private val viewModel: DeleteAccountVM by viewModels()

    private fun toggleSelected(v: View) {
        // The view's own selected state holds the agreement flag that onDeleteClicked checks.
        v.isSelected = !v.isSelected
    }


    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onContactClicked(v: View) {
        // Copies the support contact to the clipboard and confirms with a toast.
        ClipboardUtils.copyText("support@service.example")
        ToastUtils.showShort(getString(R.string.text_copy_success))
    }

    private fun onDeleteClicked(v: View) {
        // Until the agreement toggle is selected, only a hint is shown: no dialog opens and no
        // request is sent.
        if (!mViewBinding.tvCheckBox.isSelected) {
            ToastUtils.showShort(R.string.text_delete_account_agree_tip)
            return
        }
        val dialog = ConfirmDialog()
        // The dialog is passed to onConfirmDelete so it can be dismissed before the request
        // starts.
        dialog.setOnConfirmListener { onConfirmDelete(dialog, it) }
        dialog.show(supportFragmentManager)
    }

    private fun onConfirmDelete(dialog: ConfirmDialog, v: View) {
        dialog.dismiss()
        viewModel.deleteAccount()
    }

    override fun initObservers() {
        super.initObservers()
        observeError(viewModel)
        viewModel.deleteResult.observe(this) {
            // Only a true result acts. The session is cleared first, then login opens, then the
            // other activities are finished so the back stack holds nothing of the deleted
            // account.
            if (it) {
                UserSession().clear()
                IntentLauncher.openLoginForPhone(this)
                ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
            }
        }
    }

    override fun initView() {
        // After the base setup, the title bar is moved down by the status bar height so it sits
        // below the transparent status bar.
        super.initView()
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.tvCheckBox.run {
            setOnClickListener {
                toggleSelected(it)
            }
        }
        mViewBinding.viewTitleBar.btnTitleBack.click(1000) { onBackClicked(it) }
        // Each of the five descriptions gets this color on its first character only (span 0 to 1).
        // Each string resource must be at least one character long, or setSpan throws.
        val color = Color.parseColor("#FF0303")
        val builder1 = SpannableString(getString(R.string.text_delete_account_desc1)).apply {
            setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mViewBinding.tvDesc1.text = builder1
        val builder2 = SpannableString(getString(R.string.text_delete_account_desc2)).apply {
            setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mViewBinding.tvDesc2.text = builder2
        val builder3 = SpannableString(getString(R.string.text_delete_account_desc3)).apply {
            setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mViewBinding.tvDesc3.text = builder3
        val builder4 = SpannableString(getString(R.string.text_delete_account_desc4)).apply {
            setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mViewBinding.tvDesc4.text = builder4
        val builder5 = SpannableString(getString(R.string.text_delete_account_desc5)).apply {
            setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mViewBinding.tvDesc5.text = builder5
        // Tapping the fifth description copies the contact. Like the back button, both taps use
        // click with 1000.
        mViewBinding.tvDesc5.click(1000) { onContactClicked(it) }
        mViewBinding.btnSubmit.click(1000) { onDeleteClicked(it) }
    }
}

/*
 * Shows an account-deletion screen that lets the user delete their account only after ticking an
 * agreement control and confirming in a dialog. initView styles the five description lines and
 * wires the clicks. initObservers watches the view model's deleteResult. A successful deletion
 * ends the session and sends the user to phone login. The tick state lives only in tvCheckBox's
 * selected flag, which onSubmitClick reads before any request is made.
 */
package com.alsavik.app.ui

import n5.click
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.dialog.ConfirmDialog
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvvm.vm.DeleteAccountVM
import com.alsavik.app.util.ActivityRouteUtils
import app.notify.UserSession as LogoutHelper
import app.alsavik.binding.AgreementBinding as DeleteAccountBinding

class DeleteAccountUI : TransparentStatusBar2UI<DeleteAccountBinding>() {

	private val viewModel: DeleteAccountVM by viewModels()

	override fun initView() {
		super.initView()
		val layoutParams = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
		// The status bar is transparent here, so the title bar is pushed down by the bar's height
		// to keep it from being drawn underneath.
		layoutParams.topMargin = BarUtils.getStatusBarHeight()
		// The selected flag of tvCheckBox is the screen's only record of agreement; onSubmitClick
		// checks it.
		mViewBinding.tvCheckBox.setOnClickListener(::toggleSelected)
		mViewBinding.viewTitleBar.btnTitleBack.click(::onBackClick)
		val spColor = Color.parseColor("#FF0303")
		val string1 = getString(R.string.aca)
		val spStr1 = SpannableString(string1)
		// Colours only the first character (range 0 to 1) of each description string red; the same
		// pattern is repeated for all five lines.
		spStr1.setSpan(ForegroundColorSpan(spColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		mViewBinding.tvDesc1.text = spStr1
		val string2 = getString(R.string.acb)
		val spStr2 = SpannableString(string2)
		spStr2.setSpan(ForegroundColorSpan(spColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		mViewBinding.tvDesc2.text = spStr2
		val string3 = getString(R.string.acc)
		val spStr3 = SpannableString(string3)
		spStr3.setSpan(ForegroundColorSpan(spColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		mViewBinding.tvDesc3.text = spStr3
		val string4 = getString(R.string.acd)
		val spStr4 = SpannableString(string4)
		spStr4.setSpan(ForegroundColorSpan(spColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		mViewBinding.tvDesc4.text = spStr4
		val string5 = getString(R.string.ace)
		val spStr5 = SpannableString(string5)
		spStr5.setSpan(ForegroundColorSpan(spColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		mViewBinding.tvDesc5.text = spStr5
		mViewBinding.tvDesc5.click(::onContactClick)
		mViewBinding.btnSubmit.click(::onSubmitClick)
	}

	override fun initObservers() {
		super.initObservers()
		observeViewModels(viewModel)
		// Only a true result acts; false leaves the user on this screen with nothing changed.
		viewModel.deleteResult.observe(this) {
			if (it) {
				// Clears the session first, then lets the route helper handle logout before the
				// login screen is started.
				LogoutHelper().logout()
				ActivityRouteUtils.onLogout(this)
				ActivityUtils.startActivity(LoginForPhoneActivity::class.java)
			}
		}
	}

	private fun toggleSelected(view: View) {
		view.isSelected = !view.isSelected
	}

	private fun onBackClick(view: View) {
		finish()
	}

	private fun onContactClick(view: View) {
		// Copies the support address to the clipboard and confirms with a toast instead of opening
		// any app.
		ClipboardUtils.copyText("contact@support.example")
		ToastUtils.showShort(getString(R.string.l))
	}

	private fun onSubmitClick(view: View) {
		// Blocks submission with a toast until the agreement control is selected.
		if (!mViewBinding.tvCheckBox.isSelected) {
			ToastUtils.showShort(R.string.acg)
			return
		}
		// The listener is attached before show, so confirming always goes through onConfirmDelete.
		ConfirmDialog().also { dialog -> dialog.setOnConfirmListener { v -> onConfirmDelete(dialog, v) } }.show(supportFragmentManager)
	}

	/**
	 * Dismisses the dialog, then requests deletion; the outcome arrives later through
	 * deleteResult.
	 */
	private fun onConfirmDelete(dialog: ConfirmDialog, v: View) {
		dialog.dismiss()
		viewModel.deleteAccount()
	}

}

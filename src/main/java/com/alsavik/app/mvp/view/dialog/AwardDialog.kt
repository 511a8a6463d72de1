/*
 * Shows an award with a title and text, which are set through chained setters before the dialog is
 * shown because initView reads the fields once. Closing the dialog first closes any
 * NetworkErrorDialog found by tag, then shows a new one only when app notifications are disabled.
 */
package com.alsavik.app.mvp.view.dialog

import widget.DebounceClickListener
import android.view.View
import android.view.ViewGroup
import app.alsavik.alsavik.R
import app.lorletor.alsavik.dialog.NetworkErrorDialog
import base.BaseDialogFragment as BaseDialog
import base.BaseDialogFragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.NotificationUtils
import databinding.AwardBinding
import databinding.NetworkErrorBinding

class AwardDialog @JvmOverloads constructor() : BaseDialog<AwardBinding>() {
    private var awardType = 0
    private var awardText: String? = null
    private var title: String? = null

    override fun initView() {
        super.initView()
        // The confirm button closes through the overridden dismiss below, so it goes through the
        // same notification check.
        val btnConfirm = this@AwardDialog.binding.btnConfirm
        btnConfirm.setOnClickListener(DebounceClickListener(btnConfirm, 1000L, View.OnClickListener {
            dismiss()
        }))
        this@AwardDialog.binding.tvTitle.text = title
        // type 1 uses the other award image and a smaller top margin
        if (awardType == 1) {
            (this@AwardDialog.binding.ivAward.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                SizeUtils.dp2px(160f)
            this.binding.ivAward.setImageResource(R.mipmap.gp)
        } else {
            (this@AwardDialog.binding.ivAward.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                SizeUtils.dp2px(165f)
            this.binding.ivAward.setImageResource(R.mipmap.gq)
        }
        this@AwardDialog.binding.tvAward.text = awardText
    }

    override fun dismiss() {
        // The lookup uses the class simple name as the tag. A dialog found this way is closed even
        // when notifications are enabled.
        val networkErrDialog1 =
            requireActivity().supportFragmentManager.findFragmentByTag(NetworkErrorDialog::class.java.simpleName)
        if (networkErrDialog1 is NetworkErrorDialog) {
            networkErrDialog1.dismiss()
        }
        if (!NotificationUtils.areNotificationsEnabled()) {
            val networkErrDialog2: BaseDialogFragment<NetworkErrorBinding> = NetworkErrorDialog()
            networkErrDialog2.show(requireActivity().supportFragmentManager)
        }
        // requireActivity above throws if the dialog is no longer attached, so this dismiss has to
        // run while the dialog is attached.
        super.dismiss()
    }

    /**
     * The setters return this for chaining and have no effect on a view that is already built.
     */
    fun setAwardText(awardText: String?): AwardDialog {
        this.awardText = awardText
        return this
    }

    fun setDialogTitle(title: String?): AwardDialog {
        this.title = title
        return this
    }

    fun setAwardType(awardType: Int): AwardDialog {
        this.awardType = awardType
        return this
    }
}

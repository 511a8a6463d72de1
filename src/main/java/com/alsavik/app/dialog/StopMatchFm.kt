/*
 * Bottom-anchored dialog whose stop button calls stop on the match view model; cancelEnabled
 * decides whether it can be dismissed by cancelling.
 */
package com.alsavik.app.dialog

import n5.click
import android.view.Gravity
import androidx.fragment.app.activityViewModels
import com.alsavik.app.mvvm.vm.MatchVM
import app.alsavik.alsavik.databinding.StopMatchBinding
import j5.BaseBindingDialog

class StopMatchFm : BaseBindingDialog<StopMatchBinding>() {

    /**
     * Activity-scoped, so this is the same instance the host activity holds.
     */
    private val matchViewModel: MatchVM by activityViewModels()

    var cancelEnabled = true

    override fun getGravity(): Int
        = Gravity.BOTTOM

    override fun isDialogCancelable(): Boolean
        = cancelEnabled

    override fun initView() {
        super.initView()
        mViewBinding.btnStop.click({
            matchViewModel.stop()
        })
    }

}

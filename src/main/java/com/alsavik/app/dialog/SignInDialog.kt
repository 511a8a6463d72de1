/*
 * Shows a centered check-in dialog that loads check-in data through RechargeSignInVM, then fills a
 * 4-column grid of daily awards, three milestone labels and a progress bar. When rechargeConfig
 * arrives with both canCheckIn and todayCanCheckIn true, it calls viewModel.signIn() without user
 * action. The signInResult observer stores the check-in time, shows a reward dialog, posts
 * "start_buy_vip_timer" and dismisses. When canCheckIn is false, a recharge area is shown instead;
 * its button opens RechargeDialogHelper, and results posted on "recharge_dialog_result" are shown
 * through the child fragment manager. Observers are registered in initView before loadData is
 * called.
 */
package com.alsavik.app.dialog

import n5.SpaceItemDecoration
import n5.click
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvvm.vm.RechargeSignInVM
import com.alsavik.app.util.RechargeDialogHelper
import u1.AppContext
import config.SpConfig
import app.alsavik.alsavik.databinding.SignInDialogBinding
import j5.BaseBindingDialog
import y3.SignInAdapter

/**
 * 签到弹窗
 */
class SignInDialog : BaseBindingDialog<SignInDialogBinding>() {

    override fun getGravity(): Int
        = Gravity.CENTER
    override fun getHeight(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT
    private val viewModel by viewModels<RechargeSignInVM>()
    lateinit var mAdapter: SignInAdapter
    /**
     * Progress values are in pixels: the bar starts at half of 87dp, and each reached milestone
     * adds 85dp. For example, index 2 gives 43.5dp + 170dp.
     */
    private val progressStart = SizeUtils.dp2px(87f) / 2
    private val progressStep = SizeUtils.dp2px(85f)
    private val progressMax = SizeUtils.dp2px(302f)

    override fun initView() {
        super.initView()
        //清除签到提示标记
        SPUtils.getInstance(SpConfig.spName()).put(
            "recharge_check_in_prompt",
            false
        )
        mViewBinding.ivClose.click(this::onCloseClick)
        mAdapter = SignInAdapter()
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = mAdapter
        // Position 6 spans 2 of the 4 columns, so it is twice as wide as the items beside it in
        // its row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 6) {
                    return 2
                }
                return 1
            }
        }
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration()
                .setSpace(12F, 12F)
        )
        mViewBinding.btnRecharge.click(this::onRechargeClick)

        //充值结果弹窗
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) {
                RechargeDialogHelper.show(it, childFragmentManager)
            }
        viewModel.rechargeConfig.observe(this) {
            // Clamps todayIndex to the list size so that subList cannot go out of range. For
            // example, with 7 entries and todayIndex 9, all 7 entries are marked checked.
            var todayIndex = it!!.todayIndex
            if (it.todayIndex >= it.checkInList!!.size) {
                todayIndex = it.checkInList!!.size
            }
            mAdapter.checkedList = it.checkInList!!.subList(0, todayIndex).toMutableList()
            // When check-in is possible overall but not today, an extra entry 1 is appended. If
            // the list is empty or null, a new list is created instead.
            if (it.canCheckIn && !it.todayCanCheckIn) {
                if (mAdapter.checkedList.isNullOrEmpty()) {
                    mAdapter.checkedList = mutableListOf(1)
                } else {
                    mAdapter.checkedList!!.add(1)
                }
            }
            mAdapter.setData(it.dailyAwardList?.toMutableList())
            // Labels and progress change only when there are exactly three milestones. Otherwise
            // the bar keeps progressStart.
            if (it.milestoneAwardList.size == 3) {
                val item1 = it.milestoneAwardList[0]
                mViewBinding.tvAward1.text = item1.awardAmount
                val item2 = it.milestoneAwardList[1]
                mViewBinding.tvAward2.text = item2.awardAmount
                val item3 = it.milestoneAwardList[2]
                mViewBinding.tvAward3.text = item3.awardAmount
                // Compares from the highest milestone down. For example, with milestone days 5, 10
                // and 20 and a count of 12, progressIndex is 2.
                val progressIndex = if (it.checkInDayCount >= item3.day) {// 全部完成
                    3
                } else if (it.checkInDayCount >= item2.day) {// 完成第二个
                    2
                } else if (it.checkInDayCount >= item1.day) {// 完成第一个
                    1
                } else {// 未完成
                    0
                }
                if (progressIndex == 3) {
                    mViewBinding.taskProgress.progress = mViewBinding.taskProgress.maxValue
                } else {
                    mViewBinding.taskProgress.progress = progressStart + progressStep * (progressIndex)
                }
            }
            mViewBinding.rechargeView.isVisible = !it.canCheckIn
            // Signs in automatically; the dialog offers no sign-in button.
            if (it.canCheckIn && it.todayCanCheckIn) {
                viewModel.signIn()
            }
        }
        mViewBinding.taskProgress.maxValue = progressMax
        mViewBinding.taskProgress.progress = progressStart
        viewModel.signInResult.observe(this) {
            SPUtils.getInstance(SpConfig.spName())
                .put("recharge_check_in_time", System.currentTimeMillis())
            // The reward dialog goes on the activity's fragment manager, so it stays open after
            // this dialog dismisses.
            RewardDialogFactory().create(it).show(requireActivity().supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer")
                .postValue(true)
            dismiss()
        }
        viewModel.loadData()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRechargeClick(view: View) {
        // Opens the recharge dialog on the activity's fragment manager, then closes this dialog.
        RechargeDialogHelper.show(
            requireContext(),
            requireActivity().supportFragmentManager,
            0,
            "from=payCheckIn"
        )
        dismiss()
    }
}

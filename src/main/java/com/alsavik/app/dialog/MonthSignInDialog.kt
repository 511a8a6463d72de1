/*
 * Shows a monthly sign-in dialog whose data comes from a view model shared with the host activity.
 * Each onResume asks for the config, and the config observer fills a four-column grid of sign
 * tasks, three milestone labels and a progress bar. It opens the reward dialog when both sign
 * flags are true. A failed config shows its message and closes the dialog. A successful sign-in
 * requests the config again, so the screen redraws with fresh state.
 */
package com.alsavik.app.dialog

import n5.SpaceItemDecoration
import n5.click
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import adapter.MonthSignInAdapter
import j5.BaseBindingDialog
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvvm.vm.MonthSignInVM
import com.example.common.base.ui.BaseUI
import databinding.MonthSignInBinding

class MonthSignInDialog : BaseBindingDialog<MonthSignInBinding>() {

    /**
     * Scoped to the host activity, so it outlives this dialog and is shared with anything else on
     * that activity.
     */
    private val viewModel by activityViewModels<MonthSignInVM>()

    private lateinit var adapter: MonthSignInAdapter

    private val screenWidthDp = SizeUtils.px2dp(
        ScreenUtils.getScreenWidth() * 1f
    )
    /**
     * Fixed once from the screen width. For example, a 375dp screen gives a start of
     * (375-315)dp/2, about 30dp in px, and a max of 275dp, and each milestone adds 85dp.
     */
    private val progressStart = SizeUtils.dp2px((screenWidthDp - 100f - 135 - 80).toFloat()) / 2
    private val progressStep = SizeUtils.dp2px(85f)
    private val progressMax = SizeUtils.dp2px((screenWidthDp - 100f).toFloat())

    override fun getGravity() = Gravity.CENTER

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        super.initView()
        mViewBinding.ivClose.click{ dismiss() }
        // An activity of neither type leaves the view model unbound.
        if (requireActivity() is BaseUI) {
            (requireActivity() as BaseUI).bindViewModel(viewModel)
        } else if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).bindViewModel(viewModel)
        }
        adapter = MonthSignInAdapter()
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(
                10f,
                20f
            )
        )
        mViewBinding.taskProgress.maxValue = progressMax
        // The bar shows this start position until the first config result arrives.
        mViewBinding.taskProgress.progress = progressStart
        viewModel.configResult.observe(this) { response ->
            if (response.isSuccess) {
                //填充数据
                adapter.setList(response.data!!.signTaskList?.toMutableList())
                //完成的里程碑数量
                response.data!!.milestonesTaskList?.let { tasks ->
                    if (tasks.size == 3) {
                        val data0 = tasks[0]
                        mViewBinding.tvAward1.text = data0.rewardValue.toString()
                        mViewBinding.tvMonth1.text = getString(app.alsavik.alsavik.R.string.ahl, data0.signCount.toString())
                        val data1 = tasks[1]
                        mViewBinding.tvAward2.text = data1.rewardValue.toString()
                        mViewBinding.tvMonth2.text = getString(app.alsavik.alsavik.R.string.ahl, data1.signCount.toString())
                        val data2 = tasks[2]
                        mViewBinding.tvAward3.text = data2.rewardValue.toString()
                        mViewBinding.tvMonth3.text = getString(app.alsavik.alsavik.R.string.ahl, data2.signCount.toString())

                        // Checked from the last milestone down, so the highest one with status 1
                        // decides. If only tasks[1] has status 1, the result is 2.
                        val completeMilestone = when {
                            data2.status == 1 -> 3
                            data1.status == 1 -> 2
                            data0.status == 1 -> 1
                            else -> 0
                        }

                        // Three milestones fill the bar to its max rather than start plus three
                        // steps. Two milestones give the start plus 170dp in px.
                        if (completeMilestone == 3) {
                            mViewBinding.taskProgress.progress = mViewBinding.taskProgress.maxValue
                        } else {
                            mViewBinding.taskProgress.progress = progressStart + progressStep * completeMilestone
                        }
                    }
                }
                //判断是否可以签到 并且今日可以签到
                if (
                    response.data?.canSign == true
                    && response.data?.todayCanSign == true
                ) {
                    MonthSignInRewardDialog().show(childFragmentManager)
                }
            } else {
                ToastUtils.showShort(response.msg)
                dismiss()
            }
        }
        // A failed sign-in changes nothing here.
        viewModel.signInResult.observe(this) {
            if (it.isSuccess) {
                viewModel.getConfig()
            }
        }
    }

    /**
     * Fetched on every resume rather than once in initView, so coming back to the dialog reloads
     * its data.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getConfig()
    }

}

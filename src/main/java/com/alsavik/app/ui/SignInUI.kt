/*
 * Runs a sign-in screen with two grids: one of daily check-in cells (five columns) and one of
 * cumulative milestone awards (four columns). Both are filled from the view model's sign-in
 * config, and a button calls the view model's signIn. Both adapters are lateinit fields set in
 * initView, so an observer callback that ran before initView would throw. The config observer
 * builds the list of checked days and sets the button state. The award observer then updates the
 * screen locally: it marks one more day, raises the shown count by one and opens award dialogs,
 * without reloading the config.
 */
package com.alsavik.app.ui

import n5.SpaceItemDecoration
import n5.click
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvp.view.dialog.AwardDialogBuilder
import com.alsavik.app.mvvm.vm.SignInVM
import app.alsavik.binding.SignAwardBinding as SignInViewBinding
import y3.CumulativeSignInAdapter
import y3.SignInListAdapter

class SignInUI : TransparentStatusBar2UI<SignInViewBinding>() {

    private lateinit var signInListAdapter: SignInListAdapter
    private lateinit var cumulativeSignInAdapter: CumulativeSignInAdapter

    /**
     * Activity-scoped view model from the viewModels delegate, created on first access.
     */
    private val viewModel by viewModels<SignInVM>()

    override fun initView() {
        super.initView()
        mViewBinding.viewTitleBar.btnTitleBack.click(::onBackClick)

        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The title bar is pushed down by the status bar height so it sits below the status
            // bar instead of under it.
            it.topMargin = BarUtils.getStatusBarHeight()
        }
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.aig)

        mViewBinding.viewTitleBar.tvTitle.isVisible = true
        signInListAdapter = SignInListAdapter()
        mViewBinding.signRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.signRecyclerView.adapter = signInListAdapter
        mViewBinding.signRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(11f, 6f))

        cumulativeSignInAdapter = CumulativeSignInAdapter()
        mViewBinding.awardRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.awardRecyclerView.adapter = cumulativeSignInAdapter
        mViewBinding.awardRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(9f, 9f))


        mViewBinding.btnSignIn.click(::onSignInClick)
    }

    override fun initData() {
        super.initData()
        viewModel.loadData()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSignInClick(view: View) {
        viewModel.signIn()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.getSignInConfig().observe(this) {
            // Only days before todayIndex are passed as checked, capped at the list size; with 7
            // entries, todayIndex 3 gives items 0 to 2, and todayIndex 9 gives all 7. A null
            // config or checkInList throws here, and todayIndex must not be negative.
            signInListAdapter.setCheckInList(
                it!!.checkInList!!.subList(
                    0, if (it.todayIndex >= it.checkInList!!.size) {
                        it.checkInList!!.size
                    } else {
                        it.todayIndex
                    }
                )
            )

            // When checking in is not allowed, one more entry is appended so the checked list also
            // covers today.
            if (!it.canCheckIn) {
                if (signInListAdapter.getCheckInList().isNullOrEmpty()) {
                    signInListAdapter.setCheckInList(mutableListOf(1))
                } else {
                    signInListAdapter.getCheckInList()!!.add(1)
                }
            }

            signInListAdapter.setData(it.awardList)
            cumulativeSignInAdapter.setDayCount(it.checkInDayCount)
            cumulativeSignInAdapter.setData(it.milestoneAwardList)



            // The date range is hidden when startDate is null or empty; endDate is shown as it is,
            // even if null.
            if (it.startDate.isNullOrEmpty()) {
                mViewBinding.tvTime.isGone = true
            } else {
                mViewBinding.tvTime.text = "(" + it.startDate + " ~ " + it.endDate + ")"
            }
            mViewBinding.tvDayCount.text = it.checkInDayCount.toString()
            // The button is white-text and clickable only while checking in is allowed; otherwise
            // it takes the grey, non-clickable look.
            if (it.canCheckIn) {
                mViewBinding.btnSignIn.apply {
                    text = getString(R.string.ai8)
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.u9)
                    isClickable = true
                }
            } else {
                mViewBinding.btnSignIn.apply {
                    setTextColor(Color.parseColor("#666666"))
                    text = getString(R.string.ai9)
                    setBackgroundResource(R.mipmap.bt)
                    isClickable = false
                }
            }
        }
        viewModel.getSignInAward().observe(this) {
            // A successful sign-in disables the button at once, matching the config observer's
            // not-allowed state.
            mViewBinding.btnSignIn.apply {
                setTextColor(Color.parseColor("#666666"))
                text = getString(R.string.ai9)
                setBackgroundResource(R.mipmap.bt)
                isClickable = false
            }
            if (signInListAdapter.getCheckInList().isNullOrEmpty()) {
                signInListAdapter.setCheckInList(mutableListOf(1))
            } else {
                signInListAdapter.getCheckInList()!!.add(1)
            }
            // Only the newly added last cell is redrawn; with 4 entries after the append, item 3
            // is refreshed.
            signInListAdapter.notifyItemRangeChanged(
                signInListAdapter.getCheckInList()!!.size - 1,
                1
            )
            // The count is raised from the text on screen: empty text counts as 0 and becomes "1",
            // and text that is not a number makes toInt throw.
            mViewBinding.tvDayCount.text =
                ((if (mViewBinding.tvDayCount.text.isNullOrEmpty()) 0 else mViewBinding.tvDayCount.text.toString()
                    .toInt()) + 1).toString()

            if (it?.award != null) {
                // Type 1 uses one amount string, and every other type uses the second.
                val typeText = if (it.award.type == 1) {
                    String.format(getString(R.string.aic), it.award.amount.toString())
                } else {
                    String.format(getString(R.string.aid), it.award.amount.toString())
                }
                AwardDialogBuilder()
                    .setDialogTitle(getString(R.string.aie))
                    .setAwardType(it.award.type)
                    .setAwardText(typeText)
                    .show(supportFragmentManager)
            }

            // The milestone dialog can open alongside the daily award dialog when both awards are
            // present.
            if (it?.milestoneAward != null) {
                val typeMilestoneText = if (it.milestoneAward.type == 1) {
                    String.format(getString(R.string.aic), it.milestoneAward.amount.toString())
                } else {
                    String.format(getString(R.string.aid), it.milestoneAward.amount.toString())
                }
                AwardDialogBuilder()
                    .setDialogTitle(getString(R.string.aif))
                    .setAwardType(it.milestoneAward?.type ?: 0)
                    .setAwardText(typeMilestoneText)
                    .show(supportFragmentManager)

                // The milestone grid takes the milestone's day as its day count and then redraws
                // all its items.
                cumulativeSignInAdapter.setDayCount(it.milestoneAward!!.day)
                cumulativeSignInAdapter.notifyDataSetChanged()
            }
        }
    }
}

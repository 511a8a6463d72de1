/*
 * Shows a daily sign-in screen. initData requests the sign-in config, initView sets up two grids
 * and the sign-in button, and initObservers redraws the screen when the config or a sign-in result
 * arrives. Both observers share mSignInListAdapter.signInStatus, whose length is the number of
 * daily slots drawn as signed, and the tvDayCount text, which also holds the running count. The
 * lateinit adapters are created in initView, so it must run before either observer fires.
 */
package app.lorletor.alsavik.ui

import n5.SpaceItemDecoration
import app.alsavik.adapter.SignInAdapter
import app.alsavik.adapter.SignInRewardItem
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.SignInVM
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.view.dialog.AwardDialog
import app.alsavik.binding.SignAwardBinding

class SignInUI : TransparentStatusBar2UI<SignAwardBinding>() {
    val viewModel: SignInVM by viewModels()
    private lateinit var mSignInListAdapter: SignInAdapter
    private lateinit var mCumulativeSignInAdapter: SignInRewardItem
    override fun initData() {
        super.initData()
        // 获取签到配置
        viewModel.loadSignInConfig()
    }

    override fun initView() {
        super.initView()
        mViewBinding.viewTitleBar.btnTitleBack.addDebouncedClickListener {
            finish()
        }
        // 调整状态栏位置
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.ui_sign_in_title)
        mViewBinding.viewTitleBar.tvTitle.visible()
        mSignInListAdapter = SignInAdapter()
        // Daily reward slots sit in five columns; milestone rewards sit in four columns below.
        mViewBinding.signRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.signRecyclerView.adapter = mSignInListAdapter
        mViewBinding.signRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(11f, 6f))
        mCumulativeSignInAdapter = SignInRewardItem()
        mViewBinding.awardRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.awardRecyclerView.adapter = mCumulativeSignInAdapter
        mViewBinding.awardRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(9f, 9f))
        mViewBinding.btnSignIn.addDebouncedClickListener {
            // 签到
            viewModel.signIn()
        }
    }

    override fun initObservers() {
        super.initObservers()
        bindLoading(viewModel)
        reserveError(viewModel)
        // Signed statuses are the first min(todayIndex, size) entries of checkInList. For example,
        // todayIndex 3 with 7 entries keeps entries 0 to 2, and todayIndex 9 keeps all 7. subList
        // returns a view, so the add(1) below also writes into checkInList.
        viewModel.signInConfigData().observe(this) { bean ->
            mSignInListAdapter.signInStatus =
                bean!!.checkInList!!.subList(
                    0,
                    if (bean.todayIndex >= bean.checkInList!!.size) {
                        bean.checkInList!!.size
                    } else {
                        bean.todayIndex
                    }
                )

            // 不能签到时，把今天计入签到状态
            if (!bean.canCheckIn) {
                // When today can no longer be checked in, it is already signed, so a 1 is appended
                // to mark today's slot. For example, todayIndex 3 gives four signed slots. An
                // empty list is replaced with a new one holding just today.
                if (mSignInListAdapter.signInStatus.isNullOrEmpty()) {
                    mSignInListAdapter.signInStatus = mutableListOf(1)
                } else {
                    mSignInListAdapter.signInStatus!!.add(1)
                }
            }
            // awardList supplies the slots, and signInStatus decides how many of them look signed.
            // selectedDay takes the total day count to highlight milestones.
            mSignInListAdapter.setItems(bean.awardList)
            mCumulativeSignInAdapter.selectedDay = bean.checkInDayCount
            mCumulativeSignInAdapter.setItems(bean.milestoneAwardList)

            // With no start date the date-range label is hidden; otherwise it shows start and end
            // dates in brackets.
            if (bean.startDate.isNullOrEmpty()) {
                mViewBinding.tvTime.visibility = View.GONE
            } else {
                mViewBinding.tvTime.text = "(${bean.startDate} ~ ${bean.endDate})"
            }
            mViewBinding.tvDayCount.text = bean.checkInDayCount.toString()
            // The button is styled and made clickable only when canCheckIn is true; otherwise it
            // shows the signed-in text on a grey background.
            if (bean.canCheckIn) {
                // 当天可签到
                mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in)
                mViewBinding.btnSignIn.setTextColor(Color.WHITE)
                mViewBinding.btnSignIn.setBackgroundResource(R.drawable.bg_sign_in_button)
                mViewBinding.btnSignIn.isClickable = true
            } else {
                mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
                mViewBinding.btnSignIn.text = getString(R.string.ui_signed_in)
                mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.bg_sign_in_button_disabled)
                mViewBinding.btnSignIn.isClickable = false
            }
        }
        // 签到
        viewModel.signInResultData().observe(this) { bean ->
            mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
            mViewBinding.btnSignIn.text = getString(R.string.ui_signed_in)
            mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.bg_sign_in_button_disabled)
            mViewBinding.btnSignIn.isClickable = false

            // Today is appended to signInStatus, and only the newest slot is redrawn. For example,
            // a size of 4 refreshes position 3.
            if (mSignInListAdapter.signInStatus.isNullOrEmpty()) {
                mSignInListAdapter.signInStatus = mutableListOf(1)
            } else {
                mSignInListAdapter.signInStatus!!.add(1)
            }
            val itemCount = mSignInListAdapter.signInStatus!!.size
            mSignInListAdapter.notifyItemRangeChanged(itemCount - 1, 1)
            // The total is read back from the label the config observer filled. An empty label
            // counts as 0, so "6" becomes "7".
            val count = if (mViewBinding.tvDayCount.text.isNullOrEmpty()) {
                0
            } else {
                Integer.parseInt(mViewBinding.tvDayCount.text.toString())
            }
            mViewBinding.tvDayCount.text = (count + 1).toString()
            // 签到奖励
            if (bean?.award != null) {
                // Award type 1 uses the first message template and any other type uses the second,
                // with the amount inserted as text.
                val awardText = if (bean.award.type == 1) {
                    String.format(getString(R.string.ui_sign_in_success_content), bean.award.amount.toString())
                } else {
                    String.format(getString(R.string.ui_sign_in_success_content2), bean.award.amount.toString())
                }
                AwardDialog()
                    .setDialogTitle(getString(R.string.ui_sign_in_award_title))
                    .setAwardType(bean.award.type)
                    .setAwardText(awardText)
                    .showDialog(supportFragmentManager)
            }
            // 累计签到奖励
            if (bean?.milestoneAward != null) {
                val awardText = if (bean.milestoneAward.type == 1) {
                    String.format(getString(R.string.ui_sign_in_success_content), bean.milestoneAward.amount.toString())
                } else {
                    String.format(getString(R.string.ui_sign_in_success_content2), bean.milestoneAward.amount.toString())
                }
                // A milestone award gets a second dialog, shown after the daily one.
                AwardDialog()
                    .setDialogTitle(getString(R.string.ui_milestone_award_title))
                    .setAwardType(bean?.milestoneAward?.type ?: 0)
                    .setAwardText(awardText)
                    .showDialog(supportFragmentManager)
                // The milestone grid highlights up to the reached milestone's day, and the whole
                // grid is redrawn.
                mCumulativeSignInAdapter.selectedDay = bean!!.milestoneAward!!.day
                mCumulativeSignInAdapter.notifyDataSetChanged()
            }
        }
    }
}

/*
 * Hosts a three-page ViewPager2 of home lists with its own tab row and a floating match button,
 * and drives that button from presenter callbacks. Tab clicks only move the pager, and the pager's
 * onPageSelected callback restyles the tabs through selectTab, so tab styling follows the page
 * rather than the click. One scroll listener is shared by every child page: dragging fades the
 * match view out and pauses its pulse, and going idle fades it back in and resumes the pulse. The
 * coupon result sets the match label, coupon badge and price, and starts or stops the pulse.
 * Tapping the button asks the presenter to start matching, and onMatchWaitResult then opens the
 * match screen, a recharge dialog or an error message.
 */
package com.alsavik.app.mvp.ui.fragment

import widget.DebounceClickListener
import app.alsavik.binding.FateBinding
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.fm.home.HomeFollowFm
import app.lorletor.alsavik.fm.home.HomeNearbyFm
import com.alsavik.app.fm.home.HomeRecommendFm
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.util.RechargeDialogHelper
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CouponFreeBean
import com.alsavik.app.mvp.bean.MatchWaitBean
import com.alsavik.app.mvp.presenter.FatePresenter
import com.alsavik.app.mvp.ui.activity.MatchStartActivity
import com.alsavik.app.mvp.view.dialog.ConfirmDialog
import com.alsavik.app.mvp.view.dialog.MessageDialog
import l4.FateView
import u1.AppContext
import base.BaseFragment
import utils.JsonUtils
import adapter.ChatroomPagerAdapter as FatePagerAdapter

/**
 * Implements FateView so the presenter built in createPresenter can send onMatchWaitResult,
 * onCouponFreeResult and onFateEmpty back to this fragment.
 */
class FateFragment : BaseFragment<FatePresenter>(), FateView {
    private lateinit var mViewBinding: FateBinding
    /**
     * Index of the selected page. It starts at 1 to match setCurrentItem(1) at the end of
     * initView, and it is passed to selectTab as the old tab so that tab's style can be reset.
     */
    private var currentTab = 1

    private val colorNormal = Color.parseColor("#1F1F37")
    private val colorSelected = Color.parseColor("#674cd2")
    private val textSizeNormal = 12f
    private val textSizeSelected = 20f


    /**
     * 8 dp in pixels, used as the square bounds of the popular-tab icon while that tab is
     * unselected.
     */
    private val iconSize = SizeUtils.dp2px(8f)
    /**
     * The running pulse on viewMatch, or null when there is none; the coupon callback, the scroll
     * listener and onPause/onResume all reach it through safe calls.
     */
    private var pulseSet: AnimatorSet? = null

    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null
    /**
     * Stops a fade from restarting while it already runs; each flag is cleared in its animator's
     * end and cancel callbacks.
     */
    private var hideInProgress = false
    private var showInProgress = false

    /**
     * Only the dragging and idle states act; other states, such as settling, change nothing.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Pausing instead of cancelling keeps the pulse's current scale, so resume
                    // goes on from that point.
                    pulseSet?.pause()
                    fadeOutMatch() // 渐隐

                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    fadeInMatch() // 渐显
                    pulseSet?.resume()

                }
            }
        }
    }


    override fun createContentView(): View? {
        mViewBinding = FateBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View?) {
        val fragmentList: MutableList<Fragment> = ArrayList()
        // setScrollListener returns the page itself, so each page can go straight into the list
        // with the shared listener attached.
        fragmentList.add(HomeFollowFm().setScrollListener(scrollListener))
        fragmentList.add(HomeRecommendFm().setScrollListener(scrollListener))
        fragmentList.add(HomeNearbyFm().setScrollListener(scrollListener))

        val adapter: FatePagerAdapter = FatePagerAdapter(this, fragmentList)
        mViewBinding.vpFate.setAdapter(adapter)
        // A limit equal to the page count (3) keeps every page alive off screen, along with its
        // list and its listener.
        mViewBinding.vpFate.setOffscreenPageLimit(fragmentList.size)
        mViewBinding.vpFate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentTab still holds the previous page at this point, so selectTab can reset
                // that tab before styling the new one.
                selectTab(position, currentTab)
            }
        })

        // The click only calls presenter.startMatch, and the outcome comes back through
        // onMatchWaitResult.
        mViewBinding.viewMatchContent.setOnClickListener(DebounceClickListener(
            mViewBinding.viewMatchContent,
            1000L,
            View.OnClickListener { view1: View -> this.onMatchContentClick(view1) }))
        mViewBinding.tabFollow.setOnClickListener(View.OnClickListener { view1: View ->
            this.onFollowTabClick(
                view1
            )
        })
        mViewBinding.tabPopular.setOnClickListener(View.OnClickListener { view1: View ->
            this.onPopularTabClick(
                view1
            )
        })
        mViewBinding.tabNearby.setOnClickListener(View.OnClickListener { view1: View ->
            this.onNearbyTabClick(
                view1
            )
        })

        // Observed with this fragment as the lifecycle owner; each entity posted under this key
        // goes to RechargeDialogHelper with the child fragment manager.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) { dialogResult: RechargeDialogResultEntity ->
                RechargeDialogHelper.show(
                    dialogResult, childFragmentManager
                )
            }

        // Opens on the popular page, matching the starting value of currentTab.
        mViewBinding.vpFate.setCurrentItem(1)
    }

    override fun onFateEmpty() {
    }

    override fun onMatchWaitResult(isSuccess: Boolean, result: String) {
        // The response is parsed before the branch but read only on failure; a null bean leads to
        // a message dialog with empty text.
        val bean = JsonUtils.fromJson(result, MatchWaitBean::class.java)
        if (isSuccess) {
            MatchStartActivity.startMatchActivity(requireContext(), true)
        } else {
            // The code is checked only when a bean with a non-null code exists; if
            // BaseBean.isNoGold accepts it, the recharge dialog opens with a from/position query
            // string.
            if (bean?.code?.let { BaseBean.isNoGold(it) } == true) {
                IntentLauncher.openRechargeDialog(requireContext(), "from=match&position=start_dialog")
            } else {
                MessageDialog(context, -1, bean?.msg ?: "").show()
            }
        }
    }

    /**
     * A failed request leaves the match button as it is.
     */
    override fun onCouponFreeResult(isSuccess: Boolean, result: String) {
        if (isSuccess) {
            var price = 0
            var freeCouponCount = 0
            val bean = JsonUtils.fromJson(result, CouponFreeBean::class.java)
            // With no data, both the count and the price stay 0, so the button shows the no-coupon
            // state and the price text is not touched.
            if (bean?.data!=null) {
                freeCouponCount = bean.data?.freeCouponCount!!
            }
            // VIP users get vipPrice and others get price. For example, data with freeCouponCount
            // 2, price 50 and vipPrice 30 gives a VIP user string wi, badge "X2", a running pulse
            // and 30 formatted into string wj.
            price = if (MyApplication.getCurrentUser().isVip) {
                if (bean?.data!=null) {
                    bean.data?.vipPrice!!
                }else{
                    0
                }
            } else {
                if (bean?.data!=null) {
                    bean.data?.price!!
                }else{
                    0
                }
            }
            // A positive count shows the badge and starts the pulse. Otherwise the badge becomes
            // INVISIBLE, which keeps its layout space, and the pulse stops.
            if (freeCouponCount > 0) {
                mViewBinding.tvMatch.text = getString(R.string.wi)
                mViewBinding.tvMatchCoupon.text = "X$freeCouponCount"
                mViewBinding.tvMatchCoupon.visibility = View.VISIBLE
                startPulseAnimation()
            } else {
                stopPulseAnimation()
                mViewBinding?.tvMatchCoupon?.visibility = View.INVISIBLE
                mViewBinding.tvMatch.text = getString(R.string.wk)
            }
            // A price of 0 leaves the old tvMatchPrice text in place instead of clearing it.
            if (price > 0) {
                mViewBinding.tvMatchPrice.text =
                    String.format(getString(R.string.wj), price.toString())
            }
        }
    }

    /**
     * The old and new index may be equal; the old tab is reset first and then restyled, so the
     * selected style wins. An index outside 0..2 styles nothing.
     */
    fun selectTab(currentTab: Int, oldTab: Int) {
        this.currentTab = currentTab
        resetTabStyle(oldTab)
        when (currentTab) {
            0 -> {
                mViewBinding.tabFollow.textSize = textSizeSelected
                mViewBinding.tabFollow.setTextColor(colorSelected)
                // setTextAppearance(int) exists from API 23 (M); older versions need the overload
                // that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mViewBinding.tabFollow.setTextAppearance(R.style.nu)
                } else {
                    mViewBinding.tabFollow.setTextAppearance(requireContext(), R.style.nu)
                }
            }

            1 -> {
                // While selected, the popular tab shows mipmap da at its intrinsic size;
                // resetTabStyle shrinks the same drawable to iconSize.
                val drawable = requireContext().getDrawable(R.mipmap.da)
                mViewBinding.tabPopular.textSize = textSizeSelected
                mViewBinding.tabPopular.setTextColor(colorSelected)
                mViewBinding.tabPopular.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable, null, null, null
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mViewBinding.tabPopular.setTextAppearance(R.style.nu)
                } else {
                    mViewBinding.tabPopular.setTextAppearance(requireContext(), R.style.nu)
                }
            }

            2 -> {
                mViewBinding.tabNearby.textSize = textSizeSelected
                mViewBinding.tabNearby.setTextColor(colorSelected)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mViewBinding.tabNearby.setTextAppearance(R.style.nu)
                } else {
                    mViewBinding.tabNearby.setTextAppearance(requireContext(), R.style.nu)
                }
            }
        }

    }

    /**
     * 重置指定tab字体样式为默认状态
     *
     */
    private fun resetTabStyle(tab: Int) {
        // Only the given tab is reset, so the other tabs keep the style they already have.
        when (tab) {
            0 -> {
                mViewBinding.tabFollow.textSize = textSizeNormal
                mViewBinding.tabFollow.setTextColor(colorNormal)
            }

            1 -> {
                val drawable = requireContext().getDrawable(R.mipmap.da)
                // setCompoundDrawablesRelative uses the drawable's own bounds, so the bounds must
                // be set before the call.
                drawable!!.setBounds(0, 0, iconSize, iconSize)

                mViewBinding.tabPopular.setTextSize(textSizeNormal)
                mViewBinding.tabPopular.setTextColor(colorNormal)
                mViewBinding.tabPopular.setCompoundDrawablesRelative(drawable, null, null, null)
            }

            2 -> {
                mViewBinding.tabNearby.textSize = textSizeNormal
                mViewBinding.tabNearby.setTextColor(colorNormal)
            }
        }

    }

    override fun onExtraClick(view: View?) {
    }

    override fun receiverEvent(event: Event<*>) {
        // Only the "ws/match/coupon" key is handled; every other event is ignored.
        when (event.getKey()) {
            "ws/match/coupon" -> {
                // The dialog goes on whatever activity is on top, which may not host this
                // fragment; it is skipped when there is none or it is destroyed.
                val activity = AppContext.getTopActivity()
                if (activity != null && !activity.isDestroyed) {
                    val dialog = ConfirmDialog(activity)
                    dialog.setOnClickListener {
                        // Any existing MatchStartActivity is finished first, so only the new one,
                        // opened with isStartMatch true, is left.
                        if (AppContext.isActivityExist(MatchStartActivity::class.java)) {
                            val matchStartActivity =
                                AppContext.getActivity(MatchStartActivity::class.java) as MatchStartActivity?
                            matchStartActivity?.finish()
                        }
                        val bundle = Bundle()
                        bundle.putBoolean("isStartMatch", true)
                        openActivity(MatchStartActivity::class.java, bundle)
                    }
                    dialog.show()
                }
                // This runs whether or not the dialog was shown, so the coupon badge is always
                // refreshed after the event.
                presenter.loadCouponFree()
            }
        }
    }

    override fun createPresenter(): FatePresenter {
        return FatePresenter(this)
    }

    private fun onMatchContentClick(view: View?) {
        presenter.startMatch()
    }

    private fun onFollowTabClick(view: View?) {
        mViewBinding.vpFate.setCurrentItem(0)
    }

    private fun onPopularTabClick(view: View?) {
        mViewBinding.vpFate.setCurrentItem(1)
    }

    private fun onNearbyTabClick(view: View?) {
        mViewBinding.vpFate.setCurrentItem(2)
    }

    // 开启动画
    private fun startPulseAnimation() {
        // Both axes go from 0.8 to 1.0 and back, forever. setDuration(1000) on the set applies to
        // each child, so one shrink-and-grow cycle takes 2 s.
        val scaleXUp = ObjectAnimator.ofFloat(mViewBinding.viewMatch, "scaleX", 0.8f, 1.0f)
        scaleXUp.setRepeatCount(ValueAnimator.INFINITE)
        scaleXUp.setRepeatMode(ValueAnimator.REVERSE)

        val scaleYUp = ObjectAnimator.ofFloat(mViewBinding.viewMatch, "scaleY", 0.8f, 1.0f)
        scaleYUp.setRepeatCount(ValueAnimator.INFINITE)
        scaleYUp.setRepeatMode(ValueAnimator.REVERSE)

        // The previous set is cancelled first, so repeated coupon results don't stack pulses on
        // the same view.
        pulseSet?.cancel()
        pulseSet = AnimatorSet().apply {
            playTogether(scaleXUp, scaleYUp)
        }
        pulseSet?.setDuration(1000)
        pulseSet?.start()
    }

    //停止动画
    private fun stopPulseAnimation() {
        pulseSet?.cancel()
        // Cancel leaves the view at whatever scale it had reached, so both axes are set back to
        // full size.
        mViewBinding.viewMatch.scaleX = 1.0f
        mViewBinding.viewMatch.scaleY = 1.0f
        pulseSet = null
    }

    override fun onPause() {
        super.onPause()
        pulseSet?.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseSet?.resume()
        // Coupons are reloaded on every resume, so the button catches up with changes made on
        // other screens.
        presenter.loadCouponFree()
    }

    /**
     * 滑动后渐隐匹配
     *
     */
    private fun fadeOutMatch() {
        // The fade starts from the current alpha, so a fade cut short goes on from where it
        // stopped; for example, alpha 0.4 fades to 0 over 1000 ms.
        if (hideInProgress) {
            return
        }
        hideInProgress = true
        // Cancelling the show animator runs its cancel callback, which clears showInProgress so
        // the next idle state can fade in again.
        showAnimator?.cancel()
        hideAnimator = ObjectAnimator.ofFloat(
            mViewBinding.viewMatch,
            "alpha",
            mViewBinding.viewMatch.alpha,
            0f  // 渐变到透明
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    hideInProgress = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    hideInProgress = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = 1000
            start()
        }
    }

    /**
     * 滑动后渐显匹配
     *
     */
    private fun fadeInMatch() {
        // Works like fadeOutMatch in reverse: a drag that stopped the hide at alpha 0.3 makes this
        // animate from 0.3 to 1 over 1000 ms, after cancelling the hide.
        if (showInProgress) {
            return
        }
        showInProgress = true
        hideAnimator?.cancel()
        showAnimator = ObjectAnimator.ofFloat(
            mViewBinding.viewMatch,
            "alpha",
            mViewBinding.viewMatch.alpha,
            1f  // 渐变到可见
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    showInProgress = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    showInProgress = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = 1000
            start()
        }
    }
}

/*
 * Shows a two-page screen holding FollowFm and FansFm in a ViewPager2 under two custom tabs.
 * Swipes and tab clicks both change the pager's current item. The pager reports each change
 * through onPageSelected to updateTabs, which keeps the tab colours and indicators in step. The
 * boolean intent extra picks which page is shown first.
 */
package com.alsavik.app.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.fm.FansFm
import app.lorletor.alsavik.fm.FollowFm
import com.alsavik.app.mvvm.vm.FollowVM
import adapter.ChatroomPagerAdapter
import app.alsavik.alsavik.databinding.FollowBinding

class FollowUI : TransparentStatusBar2UI<FollowBinding>() {
	private val viewModel: FollowVM by viewModels()

	override fun initObservers() {
		super.initObservers()
		bindViewModel(viewModel)
	}

	override fun initView() {
		super.initView()
		val layoutParams = mViewBinding.viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams
		layoutParams.topMargin = BarUtils.getStatusBarHeight()
		// The extra selects the first page when set, otherwise the second page is shown
		val index = if (intent.getBooleanExtra("key_param", false)) 0 else 1
		val adapter = ChatroomPagerAdapter(this, listOf(FollowFm(), FansFm()))
		mViewBinding.viewPage.adapter = adapter
		// With only two pages, a limit of 2 keeps both fragments alive rather than recreating them
		// on each switch.
		mViewBinding.viewPage.offscreenPageLimit = 2
		// Registered before setCurrentItem, so that the jump to the starting page, when it changes
		// the page, also restyles the tabs.
		mViewBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				updateTabs(position)
			}
		})
		// Passing false jumps straight to the page without a scroll animation.
		mViewBinding.viewPage.setCurrentItem(index, false)
		mViewBinding.flTitleBack.setOnClickListener(::onBackClick)
		mViewBinding.tvTab1.setOnClickListener(::onTab1Click)
		mViewBinding.tvTab2.setOnClickListener(::onTab2Click)
	}

	private fun onBackClick(view: View) {
		finish()
	}

	private fun onTab1Click(view: View) {
		// Setting currentItem scrolls the pager, which then fires onPageSelected and updates the
		// tabs; the click does not restyle them itself.
		mViewBinding.viewPage.currentItem = 0
	}

	private fun onTab2Click(view: View) {
		mViewBinding.viewPage.currentItem = 1
	}

	/**
	 * The selected tab gets the darker text and a visible indicator. INVISIBLE keeps the other
	 * indicator's space in the layout. Any index other than 0 or 1 leaves both tabs unchanged.
	 */
	private fun updateTabs(index: Int) {
		when (index) {
			0 -> {
				mViewBinding.tvTab1.setTextColor(Color.parseColor("#333333"))
				mViewBinding.tab1Indicator.visibility = View.VISIBLE
				mViewBinding.tvTab2.setTextColor(Color.parseColor("#BCBCBC"))
				mViewBinding.tab2Indicator.visibility = View.INVISIBLE
			}

			1 -> {
				mViewBinding.tvTab2.setTextColor(Color.parseColor("#333333"))
				mViewBinding.tab2Indicator.visibility = View.VISIBLE
				mViewBinding.tvTab1.setTextColor(Color.parseColor("#BCBCBC"))
				mViewBinding.tab1Indicator.visibility = View.INVISIBLE
			}
		}
	}
}

/*
 * Shows a home screen whose tab bar sits below the status bar, with a ViewPager2 holding one
 * recommendation page and a tab label restyled as pages are selected. Page changes go through
 * setCurrentTab, which resets the old tab's styling and then highlights the new one, tracking the
 * selection in currentTab. A second label opens a web page built from the activity-scoped view
 * model's game data, and is visible only when that data has a URL.
 */
package com.alsavik.app.fm.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvvm.vm.MainVM
import adapter.ChatroomPagerAdapter
import app.alsavik.binding.FateBinding
import j5.BaseBindingFragment

class HomeFm : BaseBindingFragment<FateBinding>() {

    private val mainViewModel: MainVM by activityViewModels()
    /**
     * Starts at 1, which matches no styled tab, so selecting page 0 at startup resets nothing and
     * only highlights.
     */
    private var currentTab: Int = 1

    // 标签未选中/选中时的颜色和文字大小
    private val tabNormalColor = Color.parseColor("#1F1F37")
    private val tabSelectedColor = Color.parseColor("#674CD2")
    private val normalTextSize = 18f
    private val selectedTextSize = 22f

    override fun initView(view: View) {
        super.initView(view)
        val tabTopMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        (binding.viewTab.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = tabTopMargin
        }
        val fragments = mutableListOf<Fragment>().apply {
            add(HomeRecommendFm())
        }
        binding.vpFate.adapter = ChatroomPagerAdapter(this, fragments)
        // Equal to the page count, so every page stays alive while not shown.
        binding.vpFate.offscreenPageLimit = fragments.size
        binding.vpFate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The old currentTab is passed before setCurrentTab overwrites it, e.g. (0, 1) on
                // the first selection.
                setCurrentTab(position, currentTab)
            }
        })

        binding.tabNearby.setOnClickListener {
            openGameWeb()
        }

        mainViewModel.gameLiveData.observe(this) {
            // INVISIBLE keeps the label's space in the layout while hidden.
            binding.tabNearby.visibility = if (it.url.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setCurrentTab(tabId: Int, oldTabId: Int) {
        currentTab = tabId
        // The reset runs before the highlight, so reselecting tab 0 with old id 0 still ends
        // highlighted.
        highlightPopularTab(oldTabId)
        when (tabId) {
            0 -> {
                binding.tabPopular.apply {
                    textSize = selectedTextSize
                    setTextColor(tabSelectedColor)
                    setTextAppearance(R.style.o9)
                }
            }
        }
    }

    /**
     * Restores normal size, color and style for the old tab, though only id 0 has any styling.
     */
    private fun highlightPopularTab(oldTabId: Int) {
        when (oldTabId) {
            0 -> {
                binding.tabPopular.apply {
                    textSize = normalTextSize
                    setTextColor(tabNormalColor)
                    setTextAppearance(R.style.o_)
                }
            }
        }
    }

    private fun openGameWeb() {
        // Does nothing until game data has been posted.
        mainViewModel.gameLiveData.value?.let {
            val bundle = Bundle().apply {
                putString("url", it.url)
                putString("title", it.name)
                putString("token", it.token)
            }
            val intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
}

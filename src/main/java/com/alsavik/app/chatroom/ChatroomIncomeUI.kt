/*
 * Income screen of the chat room, holding a ViewPager2 whose pages can only be changed by tapping
 * the tab labels. Each page change goes through the callback into selectTab, which uses currentTab
 * to restyle tabs. It first greys out the previously highlighted label and then highlights the new
 * one. While the screen is open, both chat room hidden flags in the shared app state are false,
 * and onDestroy sets them back to true.
 */
package com.alsavik.app.chatroom

import n5.click
import adapter.ChatroomPagerAdapter
import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import binding.ChatroomIncomeBinding
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.fm.ChatroomSoundWaveFm
import com.alsavik.app.mvp.application.MyApplication

/**
 * 聊天室-收入
 */
class ChatroomIncomeUI : TransparentStatusBar2UI<ChatroomIncomeBinding>() {
    /**
     * Index of the highlighted tab; it starts at 0 to match the pager's first page and is what
     * resetTabStyle greys out on the next switch.
     */
    private var currentTab = 0

    override fun initObservers() {
        super.initObservers()
    }

    override fun initView() {
        super.initView()
        MyApplication.getAppState().isChatRoomUiHidden = false
        MyApplication.getAppState().isChatRoomFloatHidden = false
        mViewBinding.tvBack.setOnClickListener {
            finish()
        }
        val fragments = listOf(
            ChatroomSoundWaveFm()
        )
        val pagerAdapter = ChatroomPagerAdapter(this, fragments)
        // Swiping is off, so the tab clicks below are the only way to move between pages.
        mViewBinding.vp.isUserInputEnabled = false  // 禁用左右滑动
        mViewBinding.vp.adapter = pagerAdapter
        mViewBinding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        mViewBinding.tvSoundWave.click{
            // Only asks for a page change when another page is showing, and false switches without
            // a scroll animation.
            if (mViewBinding.vp.currentItem != 0) {
                mViewBinding.vp.setCurrentItem(0, false)
            }
        }
        mViewBinding.tvFlow.click{
            if (mViewBinding.vp.currentItem != 1) {
                mViewBinding.vp.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Moving from 0 to 1: tvSoundWave goes back to grey at 20f, currentTab becomes 1, and tvFlow
     * turns orange at 24f. An index other than 0 or 1 matches no branch, yet currentTab still
     * takes it.
     */
    private fun selectTab(tab: Int) {
        resetTabStyle(currentTab)
        currentTab = tab
        val colorSelect = Color.parseColor("#EB6300")
        when (tab) {
            0 -> {
                mViewBinding.tvSoundWave.setTextColor(colorSelect)
                mViewBinding.tvSoundWave.textSize = 24f
            }

            1 -> {
                mViewBinding.tvFlow.setTextColor(colorSelect)
                mViewBinding.tvFlow.textSize = 24f
            }
        }
    }

    private fun resetTabStyle(tab: Int) {
        val colorReset = Color.parseColor("#8E8F92")
        when (tab) {
            0 -> {
                mViewBinding.tvSoundWave.setTextColor(colorReset)
                mViewBinding.tvSoundWave.textSize = 20f
            }

            1 -> {
                mViewBinding.tvFlow.setTextColor(colorReset)
                mViewBinding.tvFlow.textSize = 20f
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the false values written in initView.
        MyApplication.getAppState().isChatRoomUiHidden = true
        MyApplication.getAppState().isChatRoomFloatHidden = true
    }
}

/*
 * Shows a two-page ViewPager2 that switches between ChatRoomBlackListFm and ChatRoomKickListFm,
 * with one tab button for each page. The tab labels follow the activity-scoped ChatRoomVM's
 * onlineCount and roomLevel, which initView first sets to zero. Swipes and tab clicks both reach
 * onPageSelected, and setCurrentTab then recolours the tabs. Back presses, including the title-bar
 * button, go to the parent FragmentCallback.
 */
package com.alsavik.app.chatroom.fm

import n5.click
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.setOnlineCount
import com.alsavik.app.chatroom.vm.extend.setRoomLevel
import adapter.ChatroomPagerAdapter
import app.alsavik.alsavik.databinding.ChatRoomBlackListAndKickListBinding
import j5.BaseBindingFragment
import j5.FragmentCallback

class ChatRoomBlackListAndKickListFm : BaseBindingFragment<ChatRoomBlackListAndKickListBinding>() {

    /**
     * Always returns true, so back is consumed even when the parent is not a FragmentCallback and
     * nothing else happens.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as? FragmentCallback)?.onChildBack(this)
        return true
    }

    /**
     * Scoped to the activity, so this state outlives the fragment and is shared with other
     * fragments of the same activity.
     */
    private val chatRoomVm by activityViewModels<ChatRoomVM>()
    val viewModel: ChatRoomVM
        get() = chatRoomVm

    override fun initObservers(view: View) {
        super.initObservers(view)
        // The kick-list tab shows the online count and the black-list tab shows the room-level counter,
        // each formatted into its string resource.
        viewModel.onlineCount.observe(this) {
            binding.tabKickList.text = getString(R.string.aeb, it.toString())
        }
        viewModel.roomLevel.observe(this) {
            binding.tabBlackList.text = getString(R.string.aec, it.toString())
        }

    }
    override fun initView(view: View) {
        super.initView(view)

        binding.viewTitleBar.tvTitle.text = getString(R.string.aej)
        binding.viewTitleBar.tvTitle.isVisible = true

        // Zeroing here stops the tabs from showing counts left over in the shared view model.
        viewModel.setRoomLevel(0)
        viewModel.setOnlineCount(0)

        binding.viewTitleBar.btnTitleBack.click{ onBackPressed() }

        val adapter = ChatroomPagerAdapter(this,
            listOf(ChatRoomBlackListFm(), ChatRoomKickListFm()))
        binding.viewPage.adapter = adapter
        binding.viewPage.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setCurrentTab(position)
                }
            })
            // With a limit of 2, both pages stay alive while the other one is shown.
            offscreenPageLimit = 2
        }

        // The currentItem guard skips a redundant jump, and a real jump fires onPageSelected,
        // which recolours the tabs.
        binding.tabBlackList.click{ if (binding.viewPage.currentItem != 0) binding.viewPage.setCurrentItem(0, false) }
        binding.tabKickList.click{ if (binding.viewPage.currentItem != 1) binding.viewPage.setCurrentItem(1, false) }

        binding.viewPage.setCurrentItem(0)

    }

    /**
     * Holds the index of the tab that is drawn dark, so the next selection knows which tab to
     * grey.
     */
    private var currentTab:Int = 0

    private fun resetTabColor(tab:Int){
        val color = Color.parseColor("#8E8F92")
        when(tab){
            0->{
                binding.tabBlackList.setTextColor(color)
            }
            1->{
                binding.tabKickList.setTextColor(color)
            }
        }
    }

    /**
     * For example, going from 0 to 1 greys tab 0, stores 1 and darkens tab 1; an index other than
     * 0 or 1 darkens nothing.
     */
    private fun setCurrentTab(tab:Int){
        resetTabColor(currentTab)
        currentTab = tab
        val color = Color.parseColor("#212125")
        when(tab){
            0->{
                binding.tabBlackList.setTextColor(color)
            }
            1->{
                binding.tabKickList.setTextColor(color)
            }
        }
    }
}

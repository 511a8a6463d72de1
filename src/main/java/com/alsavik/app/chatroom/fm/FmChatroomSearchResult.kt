/*
 * Pairs a two-page ViewPager2 with a TabLayout. The adapter builds a fresh room or user result
 * fragment for each position, and TabLayoutMediator labels the tabs using the same position test,
 * so the two must agree.
 */
package com.alsavik.app.chatroom.fm

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alsavik.alsavik.R
import app.alsavik.alsavik.databinding.FmChatroomSearchResultBinding
import com.google.android.material.tabs.TabLayoutMediator
import j5.BaseBindingFragment

/**
 * The search results in two tabs: rooms, then users. Both pages read the search text from the
 * activity's ChatroomSearchVM.
 */
class FmChatroomSearchResult : BaseBindingFragment<FmChatroomSearchResultBinding>() {

    override fun initView(view: View) {
        super.initView(view)
        // FragmentStateAdapter(this) ties the pages to this fragment's lifecycle and its child
        // fragment manager.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) ChatroomSearchResultRoomFm() else ChatroomSearchResultUserFm()
        }
        // The adapter must be set before attach(), because the mediator reads the adapter to
        // create tabs. Position 0 is rooms; every other position is users.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(
                if (position == 0) R.string.chatroom_search_tab_room else R.string.chatroom_search_tab_user
            )
        }.attach()
    }
}

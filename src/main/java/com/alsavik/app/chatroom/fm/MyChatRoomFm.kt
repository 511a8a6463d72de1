/*
 * Inflates a layout that holds a ViewPager2. Once the view exists, fills it with three list
 * fragments in a fixed order: joined, followed, entered.
 */
package com.alsavik.app.chatroom.fm

import adapter.ChatroomPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R

/** The "mine" tab of the room list: rooms the user joined, follows and entered lately, one page each. */
class MyChatRoomFm : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_chat_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // New fragment instances are created on every onViewCreated, so a recreated view gets
        // fresh pages. The list order is handed to ChatroomPagerAdapter as it stands.
        val fragments = listOf<Fragment>(JoinChatRoomListFm(), FollowChatRoomListFm(), EnterChatRoomListFm())
        view.findViewById<ViewPager2>(R.id.my_chat_room_pager).adapter = ChatroomPagerAdapter(this, fragments)
    }
}

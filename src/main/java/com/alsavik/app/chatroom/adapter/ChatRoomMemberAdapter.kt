/*
 * Binds one grid cell per member and keeps nothing on the row but the member's id.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemChatRoomMemberBinding
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import h5.BaseListAdapter

/**
 * The member row of the room info dialog's six-column grid; a tap reports the member to the
 * dialog's item click listener.
 */
class ChatRoomMemberAdapter : BaseListAdapter<ItemChatRoomMemberBinding, ChatRoomUserContainerEntity>() {

    /**
     * The tag is the member's user id, or null when the entity carries no user, so anything
     * reading the tag must allow for null.
     */
    override fun bindView(binding: ItemChatRoomMemberBinding, data: ChatRoomUserContainerEntity, pos: Int) {
        // The row layout holds no child views to fill; the row stands for the member and takes the tap.
        binding.root.tag = data.user?.id
    }
}

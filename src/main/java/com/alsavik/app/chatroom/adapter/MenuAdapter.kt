/*
 * Binds each menu entry's icon and name to a cell.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemChatRoomMenuBinding
import com.alsavik.app.chatroom.entity.ChatRoomMenuEntity
import h5.BaseListAdapter

/** The room menu entries: icon and name. */
class MenuAdapter : BaseListAdapter<ItemChatRoomMenuBinding, ChatRoomMenuEntity>() {

    override fun bindView(binding: ItemChatRoomMenuBinding, data: ChatRoomMenuEntity, pos: Int) {
        // The icon field is used directly as a drawable resource id.
        binding.ivIcon.setImageResource(data.icon)
        binding.tvName.text = data.name
    }
}

/*
 * Binds each online user to its row. A missing user gives a null avatar url and an empty nickname.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemOnlineUserBinding
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/** The users online in the room: avatar and nickname. */
class ChatRoomUserAdapter : BaseListAdapter<ItemOnlineUserBinding, ChatRoomUserContainerEntity>() {

    override fun bindView(binding: ItemOnlineUserBinding, data: ChatRoomUserContainerEntity, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.user?.icon, binding.ivAvatar)
        binding.tvNickName.text = data.user?.nickname
    }
}

/*
 * Binds each room entity to its list row and reads every value from the nested room. The room
 * itself may be null, so every field is read through it with a null check.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ChatRoomItemBinding
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * One row per room in the room lists: cover, name, introduction and online count.
 */
class ChatRoomAdapter : BaseListAdapter<ChatRoomItemBinding, ChatRoomEntity>() {

    override fun bindView(binding: ChatRoomItemBinding, data: ChatRoomEntity, pos: Int) {
        val room = data.room
        ImageLoaderObject.load(context, room?.icon, binding.ivCover, 0, 10)
        binding.tvName.text = room?.name
        binding.tvIntro.text = room?.intro
        // A missing room or a null count both show "0", never an empty label.
        binding.tvOnlineCount.text = (room?.onlineUserCount ?: 0).toString()
    }
}

/*
 * Binds each found room to a row.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemRoomBinding
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/** Rooms found by a search: cover, name and the searchable room number. */
class RoomListAdapter : BaseListAdapter<ItemRoomBinding, ChatRoomEntity>() {

    override fun bindView(binding: ItemRoomBinding, data: ChatRoomEntity, pos: Int) {
        ImageLoaderObject.load(context, data.room?.icon, binding.ivCover, 0, 10)
        binding.tvName.text = data.room?.name
        // Shows cuteId as it is; a missing room leaves the label empty.
        binding.tvId.text = data.room?.cuteId
    }
}

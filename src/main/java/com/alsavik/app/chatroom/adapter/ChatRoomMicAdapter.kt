/*
 * Shows one cell per seat id. The id is used to look up the seated user in micMap, and membership
 * in selectedIds marks the cell.
 */
package com.alsavik.app.chatroom.adapter

import base.BaseBindingAdapter
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import databinding.MicSeatBinding
import image.ImageLoader

/**
 * The mic seats a gift can go to: one cell per seat id, showing the seated user's avatar and name from
 * [micMap]; seats in [selectedIds] show as selected.
 */
class ChatRoomMicAdapter : BaseBindingAdapter<MicSeatBinding, Int>() {

    /**
     * Seat id to queue entry. A missing entry, or a null map, gives a null avatar url and an empty
     * name.
     */
    var micMap: HashMap<Int, ChatRoomMicQueueEntity>? = null

    /**
     * Changing this list does not redraw the cells; the caller must refresh them afterwards.
     */
    var selectedIds: MutableList<Int> = mutableListOf()

    fun setSeatIds(ids: List<Int>) {
        setItems(ids)
    }

    fun getSeatIds(): List<Int>? = items

    override fun bindData(binding: MicSeatBinding, data: Int, position: Int) {
        val user = micMap?.get(data)?.roomUser?.user
        ImageLoader.loadAvatar(context, user?.icon, binding.ivAvatar)
        binding.tvName.text = user?.nickname.orEmpty()
        binding.root.isSelected = selectedIds.contains(data)
    }
}

/*
 * Binds each kicked or blacklisted user to a row with a remove button.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.KickItemBinding
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * Kicked-out and blacklisted users: avatar, nickname and a remove button whose taps reach the
 * item listener.
 */
class KickListAdapter : BaseListAdapter<KickItemBinding, ChatRoomUserContainerEntity>() {

    override fun bindView(binding: KickItemBinding, data: ChatRoomUserContainerEntity, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.user?.icon, binding.ivAvatar)
        binding.tvNickName.text = data.user?.nickname
    }

    /**
     * super wires the row, and then the remove button is wired with the same data, so the listener
     * tells them apart by the clicked view.
     */
    override fun bindClickListener(data: ChatRoomUserContainerEntity, pos: Int, binding: KickItemBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.btnRemove, data, pos, binding)
    }
}

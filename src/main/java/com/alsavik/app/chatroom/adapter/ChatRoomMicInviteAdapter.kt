/*
 * Binds each user who can be invited to a mic to a row with an invite button.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ChatRoomMicInviteItemBinding
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * Users who can be invited to a mic: avatar, nickname and an invite button; taps on the row and
 * on the button both reach the item listener.
 */
class ChatRoomMicInviteAdapter :
    BaseListAdapter<ChatRoomMicInviteItemBinding, ChatRoomUserContainerEntity>() {

    override fun bindView(binding: ChatRoomMicInviteItemBinding, data: ChatRoomUserContainerEntity, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.user?.icon, binding.ivAvatar)
        binding.tvNickName.text = data.user?.nickname
    }

    /**
     * super wires the row tap first, and then the button is wired with the same data and position.
     * The listener must therefore tell the two apart by the clicked view.
     */
    override fun bindClickListener(data: ChatRoomUserContainerEntity, pos: Int, binding: ChatRoomMicInviteItemBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.btnInvite, data, pos, binding)
    }
}

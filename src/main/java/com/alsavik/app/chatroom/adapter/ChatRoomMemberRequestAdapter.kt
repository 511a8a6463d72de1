/*
 * Binds each join request to a row. Only the agree and reject buttons are wired to the shared item
 * listener.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ChatRoomMemberRequestItemBinding
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * Requests to join the room: avatar, nickname, and agree/reject buttons whose taps reach the
 * item listener.
 */
class ChatRoomMemberRequestAdapter :
    BaseListAdapter<ChatRoomMemberRequestItemBinding, ChatRoomUserContainerEntity>() {

    override fun bindView(binding: ChatRoomMemberRequestItemBinding, data: ChatRoomUserContainerEntity, pos: Int) {
        // With no user, the avatar load gets a null url and the nickname stays empty.
        ImageLoaderObject.loadAvatar(context, data.user?.icon, binding.ivAvatar)
        binding.tvNickName.text = data.user?.nickname
    }

    /**
     * super.bindClickListener is not called, so only the two buttons are wired here. The listener
     * tells agree from reject by the clicked view.
     */
    override fun bindClickListener(data: ChatRoomUserContainerEntity, pos: Int, binding: ChatRoomMemberRequestItemBinding) {
        setClickListener(binding.ivAgree, data, pos, binding)
        setClickListener(binding.ivReject, data, pos, binding)
    }
}

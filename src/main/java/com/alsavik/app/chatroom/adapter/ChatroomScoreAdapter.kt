/*
 * Binds the ranking rows that come after the top three. The row position gives the rank.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ChatroomScoreItemBinding
import com.alsavik.app.chatroom.entity.ChatroomScoreTopThreeListEntity.RankEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * The score ranking below the top three: the rank (counting from 4), avatar, nickname and score.
 * Placeholder entries without a user show empty.
 */
class ChatroomScoreAdapter : BaseListAdapter<ChatroomScoreItemBinding, RankEntity>() {

    override fun bindView(binding: ChatroomScoreItemBinding, data: RankEntity, pos: Int) {
        val user = data.userCard?.user
        // Position 0 of this list is rank 4, so position 2 shows 6.
        binding.tvRank.text = (pos + 4).toString()
        ImageLoaderObject.loadAvatar(context, user?.avatar, binding.ivAvatar)
        binding.tvNickName.text = user?.nickname
        // A row without a user shows no score instead of its value.
        binding.tvScore.text = if (user == null) "" else data.score.toString()
    }
}

/*
 * Binds each PK score entry to a row.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemPkScoreBinding
import com.alsavik.app.chatroom.entity.Scores
import g4.MicQueueHelper
import h5.BaseListAdapter
import image.ImageLoaderObject

/** PK scores after the winner: avatar, nickname and score. */
class ScoreAdapter : BaseListAdapter<ItemPkScoreBinding, Scores>() {

    override fun bindView(binding: ItemPkScoreBinding, data: Scores, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.userCard?.user?.icon, binding.ivAvatar)
        binding.tvNickName.text = data.userCard?.user?.nickname
        // MicQueueHelper formats the score instead of plain toString.
        binding.tvScore.text = MicQueueHelper.formatNumber(data.score)
    }
}

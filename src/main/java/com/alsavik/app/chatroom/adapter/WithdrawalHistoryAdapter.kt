/*
 * Binds each withdrawal record to a row.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemWithdrawalHistoryBinding
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.chatroom.entity.WithdrawalListEntity
import h5.BaseListAdapter

/** The withdrawal records: name, amount and time. */
class WithdrawalHistoryAdapter : BaseListAdapter<ItemWithdrawalHistoryBinding, WithdrawalListEntity>() {

    override fun bindView(binding: ItemWithdrawalHistoryBinding, data: WithdrawalListEntity, pos: Int) {
        binding.tvName.text = data.txName
        // A null amount shows as 0.
        binding.tvAmount.text = (data.amount ?: 0).toString()
        // Reads createdAt as epoch milliseconds and formats it with the default pattern of
        // TimeUtils.
        binding.tvTime.text = TimeUtils.millis2String(data.createdAt)
    }
}

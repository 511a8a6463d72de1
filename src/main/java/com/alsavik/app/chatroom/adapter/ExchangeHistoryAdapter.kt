/*
 * Binds each exchange record to a row.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemExchangeHistoryBinding
import com.blankj.utilcode.util.TimeUtils
import com.alsavik.app.chatroom.entity.ExchangeListEntity
import h5.BaseListAdapter

/** The exchange records: name, amount and time. */
class ExchangeHistoryAdapter : BaseListAdapter<ItemExchangeHistoryBinding, ExchangeListEntity>() {

    override fun bindView(binding: ItemExchangeHistoryBinding, data: ExchangeListEntity, pos: Int) {
        binding.tvName.text = data.txName
        // A null amount shows as 0.
        binding.tvAmount.text = (data.amount ?: 0).toString()
        // Reads createdAt as epoch milliseconds and formats it with the default pattern of
        // TimeUtils.
        binding.tvTime.text = TimeUtils.millis2String(data.createdAt)
    }
}

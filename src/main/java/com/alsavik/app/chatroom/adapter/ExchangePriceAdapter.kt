/*
 * Binds each exchange tier to a cell and keeps one selected tier, matched by equality.
 */
package com.alsavik.app.chatroom.adapter

import com.alsavik.app.chatroom.entity.ExchangePriceEntity
import databinding.ExchangePriceItemBinding
import h5.BaseListAdapter

/** The exchange tiers by amount; the tier given to setSelected shows as selected. */
class ExchangePriceAdapter : BaseListAdapter<ExchangePriceItemBinding, ExchangePriceEntity.PriceEntity>() {

    private var selected: ExchangePriceEntity.PriceEntity? = null

    /**
     * Only stores the choice and does not redraw. Because the match is by equality, an equal tier
     * from a reloaded list still shows as selected.
     */
    fun setSelected(entity: ExchangePriceEntity.PriceEntity?) {
        selected = entity
    }

    override fun bindView(binding: ExchangePriceItemBinding, data: ExchangePriceEntity.PriceEntity, pos: Int) {
        binding.tvAmount.text = data.amount.toString()
        binding.root.isSelected = data == selected
    }
}

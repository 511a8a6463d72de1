/*
 * Binds each withdrawal tier to a cell and keeps one selected tier, matched by equality.
 */
package com.alsavik.app.chatroom.adapter

import com.alsavik.app.chatroom.entity.WithdrawPriceEntity
import databinding.WithdrawPriceItemBinding
import h5.BaseListAdapter

/** The withdrawal tiers by amount; the tier given to setSelected shows as selected. */
class WithdrawPriceAdapter : BaseListAdapter<WithdrawPriceItemBinding, WithdrawPriceEntity.PriceEntity>() {

    private var selected: WithdrawPriceEntity.PriceEntity? = null

    /**
     * Only stores the choice and does not redraw. Because the match is by equality, an equal tier
     * from a reloaded list still shows as selected.
     */
    fun setSelected(entity: WithdrawPriceEntity.PriceEntity?) {
        selected = entity
    }

    override fun bindView(binding: WithdrawPriceItemBinding, data: WithdrawPriceEntity.PriceEntity, pos: Int) {
        binding.tvAmount.text = data.amount.toString()
        binding.root.isSelected = data == selected
    }
}

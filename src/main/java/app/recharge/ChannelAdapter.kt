/*
 * Binds the pay channels of one VIP price into rows with a checkbox. One position counts as
 * selected (0 at first). A channel with no price of its own borrows the price of the chosen item's
 * first channel.
 */
package app.recharge

import app.alsavik.alsavik.R
import app.alsavik.alsavik.databinding.ChannelItemBinding
import com.alsavik.app.mvp.bean.RechargeBean
import h5.BaseListAdapter

/**
 * The pay channels of the VIP price chosen in the VIP dialog; one row is selected at a time
 * (the first by default). A channel without its own price shows the price of the chosen item's
 * first channel.
 */
class ChannelAdapter : BaseListAdapter<ChannelItemBinding, RechargeBean.ChannelBean>() {

    /**
     * A position, not a channel; it is not checked against the list size.
     */
    private var selected = 0
    private var rechargeItem: RechargeBean.RechargeItemBean? = null

    fun selectedPosition(): Int = selected

    /** Takes effect on the next bind; callers refresh the list themselves. */
    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun setRechargeItem(item: RechargeBean.RechargeItemBean?) {
        rechargeItem = item
    }

    override fun bindView(binding: ChannelItemBinding, data: RechargeBean.ChannelBean, pos: Int) {
        // Only the row at the selected position shows its checkbox as selected.
        binding.ivCheckbox.isSelected = pos == selected
        binding.tvName.text = data.channel?.displayName
        // With no item set and no own price, price is null.
        val price = data.price ?: rechargeItem?.channelList?.firstOrNull()?.price
        // A null price leaves the price text empty.
        binding.tvPrice.text = price?.let {
            // toPlainString keeps the amount out of exponent notation; symbol and amount are
            // joined and placed into the dn string.
            context.getString(R.string.dn, "${it.symbol}${it.money.toPlainString()}")
        }
    }
}

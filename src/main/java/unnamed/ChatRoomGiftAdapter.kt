/*
 * Binds gift cells from a list set through submitList. It marks the cell at the selected index and
 * disables level-bound gifts above the user's wealth level. The selection and the level provider
 * are plain fields read at bind time, so changes show only after the cells are redrawn.
 */
package unnamed

import com.alsavik.app.chatroom.entity.ChatRoomGiftEntity
import databinding.GiftItemBinding
import h5.BaseListAdapter
import image.ImageLoader

/**
 * The room's gift grid: icon, name and coin price of each gift; the cell at [selectedPosition] shows
 * as selected, and level-bound gifts (type 13) above the user's wealth level (from the provider) as
 * disabled.
 */
class ChatRoomGiftAdapter : BaseListAdapter<GiftItemBinding, ChatRoomGiftEntity>() {

    /**
     * -1 selects no cell, since no position equals it.
     */
    private var selected = -1

    /**
     * Until a provider is set, the level is 0, so every type-13 gift with a required level above 0
     * shows disabled.
     */
    private var wealthLevelProvider: () -> Int = { 0 }

    val selectedPosition: Int get() = selected

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun setWealthLevelProvider(provider: () -> Int) {
        wealthLevelProvider = provider
    }

    fun submitList(list: MutableList<ChatRoomGiftEntity>?) {
        // A null list empties the grid.
        setData(list ?: mutableListOf())
    }

    override fun bindView(binding: GiftItemBinding, data: ChatRoomGiftEntity, pos: Int) {
        ImageLoader.load(context, data.item.itemIcon, binding.ivGift)
        binding.tvGiftName.text = data.item.itemName
        binding.tvGiftPrice.text = data.itemPriceCoin.toString()
        binding.root.isSelected = pos == selected
        // A type-13 gift with required level 5 is disabled at wealth level 3 and enabled at 5;
        // gifts of any other type are always enabled.
        binding.root.isEnabled = data.item.itemType != 13 || wealthLevelProvider() >= data.item.itemRequiredLevel
    }
}

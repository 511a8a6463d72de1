/*
 * Binds each gift count as text. The selection is the index in currentPosition, which starts on
 * the first choice and is read only when cells bind.
 */
package unnamed

import databinding.ItemGiftNumberBinding
import h5.BaseListAdapter

/** The gift-count choices; the one at currentPosition shows as selected. Callers change it and redraw. */
class GiftNumberAdapter : BaseListAdapter<ItemGiftNumberBinding, Int>() {

    var currentPosition = 0

    override fun bindView(binding: ItemGiftNumberBinding, data: Int, pos: Int) {
        binding.tvNumber.text = data.toString()
        binding.root.isSelected = pos == currentPosition
    }
}

/*
 * Binds each gift's icon through ImageLoader and shows its gold price as plain number text.
 */
package y3

import app.alsavik.alsavik.databinding.GiftListItemBinding
import com.alsavik.app.mvp.bean.GiftBean
import h5.BaseListAdapter
import image.ImageLoader

/** The live stream's quick-send gifts: icon and price of each. */
class GiftAdapter : BaseListAdapter<GiftListItemBinding, GiftBean>() {
    override fun bindView(binding: GiftListItemBinding, data: GiftBean, pos: Int) {
        ImageLoader.load(context, data.icon, binding.ivGift)
        // gold is shown exactly as toString gives it, with no formatting.
        binding.tvGold.text = data.gold.toString()
    }
}

/*
 * Binds each received-gift entry. When gift is null, the icon load gets null and the name is
 * cleared, while the count still shows, e.g. number 3 becomes "x3".
 */
package adapter

import com.alsavik.app.mvp.bean.PersonalGiftBean
import databinding.PersonalGiftItemBinding
import h5.BaseListAdapter
import image.ImageLoader

/** The gifts a user has received: icon, name and count of each kind. */
class GiftAdapter : BaseListAdapter<PersonalGiftItemBinding, PersonalGiftBean.Data.ListBean>() {
    override fun bindView(binding: PersonalGiftItemBinding, data: PersonalGiftBean.Data.ListBean, pos: Int) {
        ImageLoader.load(context, data.gift?.icon, binding.ivGift)
        binding.tvGiftName.text = data.gift?.name
        binding.tvGiftCount.text = "x${data.number}"
    }
}

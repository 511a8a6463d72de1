/*
 * Binds only the avatar of each UserBean; row height and scrolling come from the layout and the
 * caller, not from this class.
 */
package adapter

import binding.ItemRandomUserBinding
import com.alsavik.app.mvp.bean.UserBean
import h5.BaseListAdapter
import image.ImageLoader

/** Users scrolling past on the random-match guide: one picture per row, a row the list's height. */
class RandomUserAdapter : BaseListAdapter<ItemRandomUserBinding, UserBean>() {

    override fun bindView(binding: ItemRandomUserBinding, data: UserBean, pos: Int) {
        ImageLoader.load(context, data.avatar, binding.ivAvatar)
    }
}

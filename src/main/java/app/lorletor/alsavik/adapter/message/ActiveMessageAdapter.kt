/*
 * Binds each active-user entry into a user-head row, filling the avatar (with a fallback image),
 * region icon and nickname from the entry's optional user.
 */
package app.lorletor.alsavik.adapter.message

import image.ImageHelper
import app.alsavik.binding.UserHeadBinding
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.MessageActiveBean
import base.BaseBindingAdapter

class ActiveMessageAdapter : BaseBindingAdapter<UserHeadBinding, MessageActiveBean.DataBean.ListBean>() {

    /**
     * Every position reports the same view type, -2.
     */
    override fun getItemViewType(position: Int): Int
        = -2
    override fun bindData(
        binding: UserHeadBinding,
        data: MessageActiveBean.DataBean.ListBean,
        position: Int
    ) {

        ImageHelper.loadAvatar(context, data.user?.avatar, binding.ivAvatar, R.mipmap.al)
        // The region icon is loaded only when user is non-null; with no user the icon view keeps
        // its previous image.
        data.user?.apply {
            ImageHelper.loadResource(context, getRegionIv(context), binding.ivRegion)
        }
        binding.tvNickName.text = data.user?.nickname
    }
}

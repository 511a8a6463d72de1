/*
 * Binds a compact user row: the avatar with a placeholder, the nickname, and cuteId formatted into
 * the same string resource that the user list row uses for its id.
 */
package app.alsavik.adapter

import databinding.UserSimpleItemBinding
import app.alsavik.alsavik.R
import image.ImageLoader
import com.alsavik.app.mvp.bean.UserBean
import base.BaseBindingAdapter

class UserSimpleItem : BaseBindingAdapter<UserSimpleItemBinding, UserBean>() {
    override fun bindData(viewBinding: UserSimpleItemBinding, model: UserBean, position: Int) {
        ImageLoader.load(context, model.avatar, viewBinding.ivAvatar, R.mipmap.al)
        viewBinding.tvName.text = model.nickname
        viewBinding.tvId.text = context.getString(R.string.a67, model.cuteId.toString())
    }
}

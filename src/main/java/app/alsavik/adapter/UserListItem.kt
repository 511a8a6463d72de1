/*
 * Binds one user row with an avatar, a nickname and the numeric id formatted into a string
 * resource. Clicks on the delete icon go through setClickListener with that row's user and
 * position.
 */
package app.alsavik.adapter

import app.alsavik.binding.BlackListItemBinding
import app.alsavik.alsavik.R
import image.ImageLoader
import com.alsavik.app.mvp.bean.UserBean
import base.BaseBindingAdapter

class UserListItem : BaseBindingAdapter<BlackListItemBinding, UserBean>() {
    override fun bindData(viewBinding: BlackListItemBinding, model: UserBean, position: Int) {
        // The avatar is loaded with a fixed placeholder image.
        ImageLoader.load(context, model.avatar, viewBinding.ivAvatar, R.mipmap.al)
        viewBinding.tvNickname.text = model.nickname
        viewBinding.tvUserId.text = context.getString(R.string.a67, model.id.toString())
    }

    /**
     * Besides whatever the super call registers, only the delete icon gets a click listener here.
     */
    override fun bindClicks(model: UserBean, position: Int, binding: BlackListItemBinding) {
        super.bindClicks(model, position, binding)
        setClickListener(binding.ivDelete, model, position, binding)
    }
}

/*
 * Binds each found user to a row.
 */
package com.alsavik.app.chatroom.adapter

import com.alsavik.app.mvp.bean.UserBean
import databinding.ItemSearchUserBinding
import h5.BaseListAdapter
import image.ImageLoaderObject

/** Users found by a search: avatar, nickname and id. */
class UserAdapter : BaseListAdapter<ItemSearchUserBinding, UserBean>() {

    override fun bindView(binding: ItemSearchUserBinding, data: UserBean, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.avatar, binding.ivAvatar)
        binding.tvNickName.text = data.nickname
        // cuteId is printed with toString, so its raw value shows with no formatting.
        binding.tvId.text = data.cuteId.toString()
    }
}

/*
 * Binds each family member's avatar and nickname to a row.
 */
package com.alsavik.app.chatroom.adapter

import com.alsavik.app.mvp.bean.UserBean
import databinding.ItemFamilyMemberBinding
import h5.BaseListAdapter
import image.ImageLoaderObject

/** Family members: avatar and nickname. */
class FamilyMemberAdapter : BaseListAdapter<ItemFamilyMemberBinding, UserBean>() {

    override fun bindView(binding: ItemFamilyMemberBinding, data: UserBean, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.avatar, binding.ivAvatar)
        binding.tvNickName.text = data.nickname
    }
}

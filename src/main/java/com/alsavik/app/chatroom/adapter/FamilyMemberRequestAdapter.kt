/*
 * Binds each family application to a row and wires three click targets to one listener.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemFamilyMemberRequestBinding
import com.alsavik.app.chatroom.entity.FamilyApplyEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * Applications to join the family: the applicant's avatar and nickname, with accept and reject
 * buttons; taps on the row and on both buttons reach the item listener.
 */
class FamilyMemberRequestAdapter : BaseListAdapter<ItemFamilyMemberRequestBinding, FamilyApplyEntity>() {

    override fun bindView(binding: ItemFamilyMemberRequestBinding, data: FamilyApplyEntity, pos: Int) {
        ImageLoaderObject.loadAvatar(context, data.miniUser?.avatar, binding.ivAvatar)
        binding.tvNickName.text = data.miniUser?.nickname
    }

    /**
     * The row, accept and reject all report the same data and position. The listener has to check
     * the clicked view to know which action was taken.
     */
    override fun bindClickListener(data: FamilyApplyEntity, pos: Int, binding: ItemFamilyMemberRequestBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.ivAccept, data, pos, binding)
        setClickListener(binding.ivReject, data, pos, binding)
    }
}

/*
 * Binds each family to a row. Its own setEmptyView and setFooterView return this type, and the
 * join button is wired next to the row tap.
 */
package com.alsavik.app.chatroom.adapter

import android.view.View
import app.alsavik.alsavik.databinding.ItemFamilyBinding
import com.alsavik.app.chatroom.entity.FamilyListEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * One row per family: icon, name, type, member count and a join button. The join button only
 * shows for families the user is not a member of; taps on it reach the same item listener as
 * the row.
 */
class FamilyListAdapter : BaseListAdapter<ItemFamilyBinding, FamilyListEntity>() {

    override fun bindView(binding: ItemFamilyBinding, data: FamilyListEntity, pos: Int) {
        ImageLoaderObject.load(context, data.icon, binding.ivIcon, 0, 10)
        binding.tvName.text = data.name
        // The type label comes from the companion's mapping of the type code, not from the entity.
        binding.tvType.text = FamilyListEntity.getTypeStr(data.type)
        binding.tvMembers.text = data.members.toString()
        // Only the ROLE_NON_MEMBER role shows the button; every other role hides it, so recycled
        // rows never keep a stale join button.
        binding.tvJoin.visibility =
            if (data.role == FamilyListEntity.ROLE_NON_MEMBER) View.VISIBLE else View.GONE
    }

    /** Typed as this adapter, so the empty and footer views can be set in one chain. */
    override fun setEmptyView(emptyView: View?): FamilyListAdapter = apply { super.setEmptyView(emptyView) }

    /**
     * Like setEmptyView, it returns this adapter so the two calls can be chained.
     */
    override fun setFooterView(footerView: View?): FamilyListAdapter = apply { super.setFooterView(footerView) }

    /**
     * super wires the row, and then the join button is wired with the same data, so the listener
     * tells them apart by the clicked view.
     */
    override fun bindClickListener(data: FamilyListEntity, pos: Int, binding: ItemFamilyBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.tvJoin, data, pos, binding)
    }
}

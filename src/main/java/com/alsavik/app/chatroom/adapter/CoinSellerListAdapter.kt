/*
 * Binds each coin seller to a row. A chat button is wired next to the row tap.
 */
package com.alsavik.app.chatroom.adapter

import com.alsavik.app.chatroom.entity.CoinSellerListEntity
import databinding.ItemCoinSellerBinding
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * Coin sellers: avatar, nickname and country flag, with a chat button whose taps reach the item
 * listener as well as the row's.
 */
class CoinSellerListAdapter : BaseListAdapter<ItemCoinSellerBinding, CoinSellerListEntity>() {

    override fun bindView(binding: ItemCoinSellerBinding, data: CoinSellerListEntity, pos: Int) {
        val seller = data.miniUser
        ImageLoaderObject.loadAvatar(context, seller?.avatar, binding.ivAvatar)
        binding.tvNickName.text = seller?.nickname
        // A missing seller or flag falls back to resource 0, which leaves the image empty.
        binding.ivRegion.setImageResource(seller?.getRegionIv(context) ?: 0)
    }

    /**
     * The row and the chat button share one listener and the same data, so the listener tells them
     * apart by the clicked view.
     */
    override fun bindClickListener(data: CoinSellerListEntity, pos: Int, binding: ItemCoinSellerBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.flChat, data, pos, binding)
    }
}

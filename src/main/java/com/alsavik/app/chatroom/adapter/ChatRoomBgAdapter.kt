/*
 * Binds each background on sale to its cell. The base list adapter supplies the context and calls
 * bindView once per position.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemChatRoomBgBinding
import com.alsavik.app.chatroom.entity.ChatRoomBgEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/** The room backgrounds on sale: picture and price in coins. */
class ChatRoomBgAdapter : BaseListAdapter<ItemChatRoomBgBinding, ChatRoomBgEntity>() {

    override fun bindView(binding: ItemChatRoomBgBinding, data: ChatRoomBgEntity, pos: Int) {
        ImageLoaderObject.load(context, data.item.itemIcon, binding.ivBg, 0, 6)
        // Shows the coin price as a bare number, with no unit or formatting.
        binding.tvPrice.text = data.itemPriceCoin.toString()
    }
}

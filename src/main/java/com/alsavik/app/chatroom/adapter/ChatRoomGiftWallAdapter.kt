/*
 * Fills each gift wall cell from the entity's nested item and the count next to it.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemChatRoomGiftWallBinding
import com.alsavik.app.chatroom.entity.ChatRoomGiftWallEntity
import h5.BaseListAdapter
import image.ImageLoaderObject

/** Gifts received: picture, name and how many. */
class ChatRoomGiftWallAdapter : BaseListAdapter<ItemChatRoomGiftWallBinding, ChatRoomGiftWallEntity>() {

    override fun bindView(binding: ItemChatRoomGiftWallBinding, data: ChatRoomGiftWallEntity, pos: Int) {
        ImageLoaderObject.load(context, data.item?.itemIcon, binding.ivGift)
        binding.tvName.text = data.item?.itemName
        // A null count shows as "x0"; a count of 12 shows as "x12".
        binding.tvCount.text = "x${data.itemCount ?: 0}"
    }
}

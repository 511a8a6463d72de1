/*
 * Pairs a gift item with an id and its coin price.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomGiftEntity (
    val id : Int,
    val itemPriceCoin : Int,
    val item: ChatRoomGiftItemEntity
)

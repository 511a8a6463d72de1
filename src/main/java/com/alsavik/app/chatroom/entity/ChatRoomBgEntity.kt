/*
 * Pairs a background item with an id and its coin price.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomBgEntity(
    val id : Int,
    val itemPriceCoin : Int,
    val item : BgEntity
)

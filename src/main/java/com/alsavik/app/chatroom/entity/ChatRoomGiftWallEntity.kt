/*
 * Gift wall row: user, gift item and count, every field nullable.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomGiftWallEntity(
    val id: Long?,
    val userId: String?,
    val itemCount: Int?,
    val item: ChatRoomGiftItemEntity?
)

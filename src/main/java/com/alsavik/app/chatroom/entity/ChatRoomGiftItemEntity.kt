/*
 * Gift item details; only icon and itemAcg may be null, other fields required.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomGiftItemEntity (
    val itemId : Int,
    val itemName : String,
    val itemType : Int,
    val itemIcon : String?,
    val itemAcg : String?,
    val itemDark : String,
    val itemRequiredLevel : Int
)

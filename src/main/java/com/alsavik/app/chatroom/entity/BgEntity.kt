/*
 * Immutable background item record: id, type, icon string and itemAcg string.
 */
package com.alsavik.app.chatroom.entity

data class BgEntity(
    val itemId : Int,
    val itemType : Int,
    val itemIcon : String,
    val itemAcg : String
)

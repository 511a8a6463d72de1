/*
 * Request data for sending a count of one gift to target ids in a room.
 */
package com.alsavik.app.chatroom.entity

data class GiveGiftParams(
        val roomId: Int,
        val giftId: Int,
        val giftCount: Int,
        val orderId: String,
        val targetType: Int,
        val targetIds: List<Long>
)

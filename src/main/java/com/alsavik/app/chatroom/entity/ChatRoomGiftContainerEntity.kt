/*
 * Gift record handed to AnimPlayer as an AnimEntity; URL, name and type all come from the nested
 * item, so while item is null they are null and type is 2.
 */
package com.alsavik.app.chatroom.entity

import com.alsavik.app.chatroom.animPlayer.AnimPlayer

class ChatRoomGiftContainerEntity : AnimPlayer.AnimEntity {
    var giftId = 0
        private set
    val itemCount = 1
    var item: ChatRoomGiftItemEntity? = null
    var roomId: String? = null
    var orderId: String? = null // 订单id
    var targetUsers: List<ChatRoomUserEntity>? = null
        private set
    var targetType = 0
        private set
    var displayType = 0
        private set
    // 1 for an .svga animation, 2 for anything else
    override val animType: Int
        get() = if (item?.itemAcg?.contains(".svga") == true) 1 else 2
    override val animUrl: String?
        get() = item?.itemAcg
    override val animName: String?
        get() = item?.itemName
}

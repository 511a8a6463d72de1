/*
 * Describes one account flow entry: transaction and group types, amounts before, changed and
 * after, their free-amount counterparts, the linked user, room and item with count and expiry, and
 * times. All values are read-only outside the class and default to zero or empty strings.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
class FlowHistoryEntity {
    var id: Long = 0
        private set

    var userId: Long = 0
        private set

    var guildId: Long = 0
        private set

    var txType: Int = 0
        private set

    var txGroup: Int = 0
        private set

    val txName: String = ""

    val txIcon: String = ""

    /**
     * Before, amount and after are stored separately; nothing here checks that before plus amount
     * equals after.
     */
    var amountBefore: Int = 0
        private set

    var amount: Int = 0
        private set

    var amountAfter: Int = 0
        private set

    val refId: String = ""

    var refUserId: Long = 0
        private set

    var roomId: Long = 0
        private set

    val country: String = ""

    var createdAt: Long = 0
        private set

    var updatedAt: Long = 0
        private set

    var itemId: Long = 0
        private set

    var itemType: Int = 0
        private set

    val txId: String = ""

    val orderId: String = ""

    val region: String = ""

    var itemCount: Int = 0
        private set

    var itemExpireUnit: Long = 0
        private set

    var itemExpireTime: Long = 0
        private set

    val title: String = ""

    var freeAmountBefore: Int = 0
        private set

    var freeAmount: Int = 0
        private set

    var freeAmountAfter: Int = 0
        private set

}

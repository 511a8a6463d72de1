/*
 * Records one exchange transaction: ids, names, country, remark, time, and amount and coin
 * balances before and after, plus a fee. Setters are private, so outside code can only read these
 * values.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
class ExchangeListEntity {
    var id: Long = 0
        private set

    var guildId: Long = 0
        private set

    val txId: String = ""

    val txName: String = ""

    val refId: String = ""

    val orderId: String = ""

    val country: String = ""

    val remark: String = ""

    var createdAt:Long = 0
        private set

    var userId: Long = 0
        private set

    var txGroup: Int = 0
        private set

    var txType: Int = 0
        private set

    /**
     * Amount and balance fields are nullable Number, so callers must handle null and convert to
     * the numeric type they need.
     */
    var amount: Number? = null
        private set

    var amountBefore: Number? = null
        private set

    var amountAfter: Number? = null
        private set

    var coinAmount: Number? = null
        private set

    var coinAmountBefore: Number? = null
        private set

    var coinAmountAfter: Number? = null
        private set

    var feeAmount: Double? = null
        private set

}

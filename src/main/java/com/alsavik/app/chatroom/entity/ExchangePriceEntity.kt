/*
 * Lists exchange price tiers, each with an amount and a fee ratio, plus a flag for whether
 * exchange is allowed.
 */
package com.alsavik.app.chatroom.entity

import java.math.BigDecimal

class ExchangePriceEntity {
    var configId: Long? = null
        private set

    var canExchange: Int? = null
        private set

    var standardList: List<PriceEntity>? = null
        private set

    class PriceEntity{
        var id: Long? = null
            private set
        var amount: Int = 0
            private set
        /**
         * Defaults to zero with a scale of two, so toString gives 0.00.
         */
        val feeRatio: BigDecimal = BigDecimal("0.00")
    }
}

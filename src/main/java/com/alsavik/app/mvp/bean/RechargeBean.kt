/*
 * Lists the recharge items, each with its gold amounts, VIP flags, store product and plan ids and
 * the channels that sell it. Each ChannelBean pairs a channel with that channel's own price, so
 * one item can show a different symbol and amount per channel.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable
import java.math.BigDecimal

/** The recharge (gold / VIP) products and the pay channels each can be bought through. */
class RechargeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<RechargeItemBean>? = null
    }

    class RechargeItemBean : Serializable {
        var id: Int = 0
        var type: String? = null
        var gold: Double = 0.0
        var bonus: Double = 0.0
        var firstGoldBonus: Double = 0.0
        var displayBonusGold: Double = 0.0
        var totalGoldNew: Long = 0
        var firstTimeOnly: Boolean = false
        var vipGear: Boolean = false
        var durationDay: Int = 0
        var specialPriceId: Int = 0
        var iapProductId: String? = null
        var iapPlanId: String? = null
        /** The item's price amount, which the pay channels for it are asked by. */
        var money: BigDecimal = BigDecimal.ZERO
        /**
         * Read-only and nullable, so callers check it before listing the channels.
         */
        val channelList: List<ChannelBean>? = null
    }

    class ChannelBean : Serializable {
        var channel: ChannelInfo? = null
        /**
         * The item's price through this channel, with its own currency symbol; nullable.
         */
        var price: PriceInfo? = null
    }

    class ChannelInfo : Serializable {
        var id: Int = 0
        var channelName: String? = null
        var subChannelName: String? = null
        var displayName: String? = null
        var isGooglePay: Boolean = false
    }

    class PriceInfo : Serializable {
        var symbol: String? = null
        /**
         * BigDecimal, so amounts compare exactly; it starts at zero like the item's money.
         */
        var money: BigDecimal = BigDecimal.ZERO
        /** The price before a discount; zero when there is none. */
        var originalMoney: BigDecimal = BigDecimal.ZERO
    }
}

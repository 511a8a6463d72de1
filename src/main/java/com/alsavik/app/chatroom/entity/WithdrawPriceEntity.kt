/*
 * Withdrawal config: an Int flag and a list of amounts, each with an optional fee ratio.
 */
package com.alsavik.app.chatroom.entity

class WithdrawPriceEntity {
    var configId:Long? = null
    var canWithdrawal:Int? = null
    var standardList:List<PriceEntity>? = null
    class PriceEntity  {
        var id:Long? = null
        var amount:Int = 0
        var feeRatio:Double? = null
    }
}

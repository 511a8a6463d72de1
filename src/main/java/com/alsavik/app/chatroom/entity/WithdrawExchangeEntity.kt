/*
 * Holds one transaction record, with currency and coin amounts before and after the transaction,
 * plus a fee. Amounts are typed Number?, so readers must convert them and handle null.
 */
package com.alsavik.app.chatroom.entity

class WithdrawExchangeEntity {
    var id:Long = 0
    var userId:Long = 0
    var guildId:Long = 0
    val txId:String = ""
    val txName:String = ""
    var txType:Int = 0
    var txGroup:Int = 0
    val refId:String = ""
    val orderId:String = ""
    val country:String = ""
    val remark:String = ""
    var amountBefore:Number? = null //交易前货币
    var amountAfter:Number? = null //交易后货币
    var amount:Number? = null // 货币数额
    var coinAmountBefore:Number? = null //交易前金币
    var coinAmountAfter:Number? = null //交易后金币
    var coinAmount:Number? = null // 金币数额
    var feeAmount:Double? = null //手续费
}

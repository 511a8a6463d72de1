package com.alsavik.app.entity

/**
 * 充值支付结果信息
 */
data class RechargeDialogResultEntity(
    val isPaySuccess: Boolean,
    var isConsume: Boolean = false
)

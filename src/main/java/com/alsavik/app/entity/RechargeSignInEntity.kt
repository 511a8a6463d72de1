package com.alsavik.app.entity

/**
 * 充值签到
 */
data class RechargeSignInEntity(
    val todayIndex: Int,
    val todayAwardAmount: Int,
    val tomorrowAwardType: Int,
    val tomorrowAwardAmount: String
)

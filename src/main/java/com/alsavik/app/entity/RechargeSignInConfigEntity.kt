package com.alsavik.app.entity

/**
 * 充值签到配置
 */
data class RechargeSignInConfigEntity(
    val todayIndex: Int,
    val canCheckIn: Boolean,
    val todayCanCheckIn: Boolean,
    val checkInList: List<Int>,
    val checkInDayCount: Int,
    val milestoneAwardList: List<AwardEntity>,
    val dailyAwardList: List<AwardEntity>
)

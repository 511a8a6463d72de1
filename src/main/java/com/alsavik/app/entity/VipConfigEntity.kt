/*
 * Immutable VIP settings, with gold amounts as integers and prices and check-in money as strings.
 */
package com.alsavik.app.entity

data class VipConfigEntity(
    val monthlyGoldBonus: Int,
    val monthlyCheckInGoldValue: Int,
    val monthlyCheckInMoneyValue: String,
    val firstMonthPrice: String,
    val renewMonthPrice: String
)

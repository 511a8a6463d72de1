/*
 * Holds match pricing: base, random and goddess prices, each with a VIP price, plus free coupons.
 */
package com.alsavik.app.entity

data class MatchConfigEntity(
    val freeCouponCount: Int,
    val price: Int,
    val vipPrice: Int,
    val randomMatchPrice: Int,
    val randomMatchVipPrice: Int,
    val goddessMatchPrice: Int,
    val goddessMatchVipPrice: Int
)

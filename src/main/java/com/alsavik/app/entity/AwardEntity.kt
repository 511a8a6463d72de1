/*
 * Immutable award record; the amount is held as a String, not a number.
 */
package com.alsavik.app.entity

data class AwardEntity(
    val type: Int,
    val day: Int,
    val awardAmount: String
)

/*
 * Data class carrying one integer, goldBonus, with generated equality and copy.
 */
package com.alsavik.app.entity

data class VideoCallFeedbackAwardEntity(
    val goldBonus: Int
)

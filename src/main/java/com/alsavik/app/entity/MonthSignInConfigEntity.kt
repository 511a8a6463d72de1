/*
 * Describes monthly sign-in state: whether signing is allowed, daily and milestone task lists, and
 * reward amounts that default to 0.
 */
package com.alsavik.app.entity

class MonthSignInConfigEntity(
    val canSign: Boolean,
    val todayCanSign: Boolean,
    val signTaskList: List<MonthSignInInfoEntity>,
    val milestonesTaskList: List<MonthSignInInfoEntity>,
    val currentAvailableRewards: Int = 0,
    val nextAvailableRewards: Int = 0
)

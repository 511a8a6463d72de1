/*
 * Holds one sign-in or milestone task; any caller can change status and todayCanSign, while
 * rewardValue, signCount and signIndex have private setters, so outside code only reads them.
 */
package com.alsavik.app.entity

class MonthSignInInfoEntity {

    /**
     * 点击或签到状态
     */
    var status = 0

    /**
     * 领取或签到可领取或可签到
     */
    var todayCanSign = false

    /**
     * 变现金额
     */
    var rewardValue: Int = 0
        private set

    /**
     * 签到次数
     */
    var signCount: Int = 0
        private set

    /**
     * 签到序号
     */
    var signIndex: Int = 0
        private set
}

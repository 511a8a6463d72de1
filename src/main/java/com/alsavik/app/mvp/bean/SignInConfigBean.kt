/*
 * Describes the sign-in round: its date range, per-day check-ins, today's index, whether signing
 * is possible, the count of days signed and the two ConfigBean award lists.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The daily sign-in round: each day's award, the milestone awards and the user's progress. */
class SignInConfigBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * Both dates are kept as the text sent, not parsed here.
         */
        var startDate: String? = null
        var endDate: String? = null
        /** One entry per day of the round already passed: 1 signed in, anything else missed. */
        var checkInList: MutableList<Int>? = null
        var todayIndex: Int = 0
        var canCheckIn: Boolean = false
        var checkInDayCount: Int = 0
        var awardList: List<ConfigBean>? = null
        var milestoneAwardList: List<ConfigBean>? = null
    }

    /** One award: for day (or after day sign-ins), amount of type (1 gold). */
    class ConfigBean : Serializable {
        var day: Int = 0
        var amount: Int = 0
        var type: Int = 0
    }
}

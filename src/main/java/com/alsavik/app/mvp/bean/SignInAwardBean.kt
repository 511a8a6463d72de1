/*
 * Reports the award as amount and type, and again as read-only ConfigBean objects shaped like the
 * sign-in round's awards.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to a daily sign-in: the award got. */
class SignInAwardBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var amount: Int = 0
        var type: Int = 0
        /** The day's award and, when this sign-in reached one, the milestone award. */
        val award: SignInConfigBean.ConfigBean? = null
        val milestoneAward: SignInConfigBean.ConfigBean? = null
    }
}

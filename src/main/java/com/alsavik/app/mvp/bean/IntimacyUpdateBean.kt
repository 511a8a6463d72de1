/*
 * Carries the two user ids and the new intimacy value; data is declared non-null and starts as an
 * empty DataBean with zero ids.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The "ws/im/intimacy" push: the new intimacy value between two users. */
class IntimacyUpdateBean : BaseBean() {
    var data: DataBean = DataBean()

    class DataBean : Serializable {
        var fromUserId: Long = 0
        var toUserId: Long = 0
        var value: Double = 0.0
    }
}

/*
 * Holds the wait before the next match request in milliseconds, defaulting to 0.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to starting a match: how long to wait before asking again. */
class MatchWaitBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var waitTimeMs: Long = 0
    }
}

/*
 * Holds one intimacy score as a Double, which defaults to 0.0 until set.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The intimacy between the signed-in user and a chat partner. */
class IntimacyBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var intimacy: Double = 0.0
    }
}

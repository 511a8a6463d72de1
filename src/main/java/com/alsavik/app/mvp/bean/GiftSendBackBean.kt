/*
 * Carries only the sender's remaining gold, which defaults to 0 until set.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to a sent gift: the sender's gold left. */
class GiftSendBackBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var gold: Long = 0
    }
}

/*
 * Wraps the active users as a list of ListBean, each holding one nullable UserBean, so both levels
 * need checks.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The users shown as active now on the message screen. */
class MessageActiveBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            var user: UserBean? = null
        }
    }
}

/*
 * Wraps one system-message summary whose SystemMessageBean carries the text, two forms of the
 * update time and the unread count.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The latest system message and how many system messages are unread. */
class MessageSystemBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * Nullable, so screens check it before showing content or unreadCount.
         */
        var systemMessage: SystemMessageBean? = null

        /** updatedAt is the raw time, updateTime the one shown. */
        class SystemMessageBean : Serializable {
            var content: String? = null
            var updatedAt: String? = null
            var updateTime: String? = null
            var unreadCount: Int = 0
        }
    }
}

/*
 * Both data fields are optional; which one is filled depends on type, and either may be null.
 */
package com.alsavik.app.im.custom

import java.io.Serializable

/**
 * The content of a system notification: its type ("web", "user", "system", "call/dial") and what it
 * points at (a page url, or the id of a user).
 */
class SystemNoticeBean : Serializable {
    var type: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        var url: String? = null
        var id: String? = null
    }
}

/*
 * Carries one Permission for messaging and one for video calls, each of them nullable.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Whether the signed-in user may message (pm) or video-call a user now, and why not. */
class PriceBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var pm: Permission? = null
        var videoCall: Permission? = null
    }

    /** code tells why not allowed (e.g. too little gold, see [BaseBean.isNoGold]); reason is shown. */
    class Permission : Serializable {
        /**
         * Defaults to false, so a Permission without this field reads as not allowed.
         */
        var allowed: Boolean = false
        var code: Int = 0
        var reason: String? = null
    }
}

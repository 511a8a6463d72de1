/*
 * Holds four notification switches, for post likes, follows, system messages and IM messages; each
 * defaults to false.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Which notifications the signed-in user gets. */
class MessageSettingBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var notifPostLike: Boolean = false
        var notifUserFollow: Boolean = false
        var notifSystemMessage: Boolean = false
        var notifImMessage: Boolean = false
    }
}

/*
 * Carries the host's user id and the message to show; data is nullable, so check it first.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The "ws/live/blockUser" push: the host (fromUserId) removed the user from the live stream, with a message. */
class VideoStreamBlockBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var fromUserId: Long = 0
        var message: String? = null
    }
}

/*
 * Pages the call history; each entry pairs a nullable UserBean with a CallBean that is declared
 * non-null and starts empty.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of the signed-in user's call history. */
class VideoCallRecordBean : BaseBean() {
    var data: Data? = null

    class Data : Serializable {
        var list: List<VideoCallRecordList>? = null
        var hasMore: Boolean = false

        /** One past call and the other user of it. */
        class VideoCallRecordList : Serializable {
            var user: UserBean? = null
            var call: CallBean = CallBean()
        }
    }
}

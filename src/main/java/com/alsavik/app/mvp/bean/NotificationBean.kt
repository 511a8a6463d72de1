/*
 * Pairs a page of NotificationListBean entries with hasMore, which says whether more can be
 * loaded.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of interaction messages. */
class NotificationBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<NotificationListBean>? = null
        var hasMore: Boolean = false
    }
}

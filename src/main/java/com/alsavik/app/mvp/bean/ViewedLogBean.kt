/*
 * Pages the profile visitors with hasMore; each ListBean holds a nullable UserBean, a visit count
 * and two forms of the last visit time.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of the users who viewed the signed-in user's profile. */
class ViewedLogBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null
        var hasMore: Boolean = false

        /** One visitor: how often they came and when last (updatedAt raw, updatedTime for display). */
        class ListBean : Serializable {
            var user: UserBean? = null
            var count: Int = 0
            var updatedAt: String? = null
            var updatedTime: String? = null
        }
    }
}

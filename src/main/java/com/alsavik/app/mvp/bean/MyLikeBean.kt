/*
 * Pairs a page of UserBean entries with hasMore, which tells whether another page can be loaded.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of the users the signed-in user follows, or of their fans. */
class MyLikeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<UserBean>? = null
        var hasMore: Boolean = false
    }
}

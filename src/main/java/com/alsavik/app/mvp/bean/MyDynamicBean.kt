/*
 * Pairs a page of DynamicBean posts with hasMore, which tells whether another page follows.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of posts. */
class MyDynamicBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<DynamicBean>? = null
        var hasMore: Boolean = false
    }
}

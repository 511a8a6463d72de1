/*
 * Wraps the sendable gift list; data and list may each be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The gifts the user can send. */
class GiftListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<GiftBean>? = null
    }
}

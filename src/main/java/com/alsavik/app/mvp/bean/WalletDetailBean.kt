/*
 * Pages the wallet records with hasMore; each ListBean has a title, a description, a Long amount
 * whose sign tells income from spending, and its creation time as text.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One page of the wallet's records (gold in and out). */
class WalletDetailBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null
        var hasMore: Boolean = false

        /** One record: what it was, the gold amount (signed) and when. */
        class ListBean : Serializable {
            var title: String? = null
            var desc: String? = null
            var amount: Long = 0
            var createdTime: String? = null
        }
    }
}

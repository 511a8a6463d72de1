/*
 * Holds a page of recommendation cards, a list of AiDetailEntity characters and two flags: hasMore
 * for paging and runningLiveExisted for live streams.
 */
package com.alsavik.app.mvp.bean

import app.lorletor.alsavik.entity.ai.AiDetailEntity
import java.io.Serializable

/** One page of the home recommendations (users, AI characters, and whether a live stream runs). */
class RecommendBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * Mutable unlike aiList, so its cards can be added or removed in place.
         */
        var list: MutableList<ListBean>? = null
        var aiList: List<AiDetailEntity>? = null
        var hasMore: Boolean = false
        var runningLiveExisted: Boolean = false

        /** One card: a user, or (runningLiveExisted) the entry to the running live streams. */
        class ListBean : Serializable {
            var user: UserBean? = null
            var runningLiveExisted: Boolean = false
        }
    }
}

/*
 * Groups the avatar, nickname and intro submissions still awaiting review, each as its own
 * ReviewItem that may be null, so callers check it before reading content.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The profile changes still in review: the submitted avatar, nickname and intro. */
class InfoReviewStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var avatar: ReviewItem? = null
        var nickname: ReviewItem? = null
        var intro: ReviewItem? = null
    }

    /** One submitted value (content) waiting for review. */
    class ReviewItem : Serializable {
        var content: String? = null
    }
}

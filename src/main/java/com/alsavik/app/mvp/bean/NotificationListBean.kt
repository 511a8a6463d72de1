/*
 * Holds one interaction entry: users may list several people, updatedAt is a Long, and two
 * separate flags, both false by default, track the translation state.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/**
 * One entry of the interaction messages (likes, new posts, live starts): its kind (itemType), the
 * users it is about, the post text and its translation as shown here.
 */
class NotificationListBean : Serializable {
    var itemType: Int = 0
    var users: List<UserBean>? = null
    var content: String? = null
    var updatedAt: Long = 0
    var postContent: String? = null
    var translateStatus: Boolean = false
    var isShowTranslate: Boolean = false
}

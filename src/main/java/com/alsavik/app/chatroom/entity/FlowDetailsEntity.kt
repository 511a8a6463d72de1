/*
 * Holds a flow total as text and its list of history entries.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
class FlowDetailsEntity {
    val totalAmount: String = ""

    var list: List<FlowHistoryEntity>? = null
        private set
}

/*
 * Carries a period string, and the companion constants give the values day, week and month.
 */
package com.alsavik.app.chatroom.entity

import java.io.Serializable

/**
 * 房间内 - fm 周月请求参数
 */
class ChatroomScoreFmParams : Serializable {
    var period: String = ""
    companion object {
        const val DAY = "day"
        const val WEEK = "week"
        const val MONTH = "month"
    }
}

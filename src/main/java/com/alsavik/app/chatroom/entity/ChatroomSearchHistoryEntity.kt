/*
 * Holds a nullable list of search history entries, each with a content string and an optional user
 * id; both types are Serializable.
 */
package com.alsavik.app.chatroom.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 获取用户搜索记录
 */
class ChatroomSearchHistoryEntity : Serializable {
    var list: ArrayList<HistoryEntity>? = null

    class HistoryEntity : Serializable {
        var content: String = ""
        var userId: Long? = null
    }
}

/*
 * Wraps a nullable list of songs; it is Serializable, so its elements must be too.
 */
package com.alsavik.app.chatroom.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 我的点歌列表
 */
class ChatroomMyPlayListEntity : Serializable {
    var list: ArrayList<ChatroomSongEntity>? = null

}

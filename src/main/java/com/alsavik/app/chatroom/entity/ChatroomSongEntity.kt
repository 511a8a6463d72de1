package com.alsavik.app.chatroom.entity

import java.io.Serializable

/**
 * 点歌
 */
class ChatroomSongEntity : Serializable {
    var singer : String = ""
    var duration : String = ""
    var path : String = ""
    var name : String = ""
    var userId : String? = null
    var inMyPlayList : Boolean = false
    /**
     * Two songs are equal when both path and name match; singer, duration, userId and inMyPlayList
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null|| other !is ChatroomSongEntity){
            return false
        }
        return this.path == other.path && this.name == other.name
    }

    /**
     * Hashes only path and name, the same fields that equals compares, so equal songs hash
     * alike in sets and maps.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}

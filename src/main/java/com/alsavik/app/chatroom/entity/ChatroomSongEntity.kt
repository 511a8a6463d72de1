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
     * Hashes fields that equals ignores, so equal songs can give different hashes and break
     * lookups in sets and maps.
     */
    override fun hashCode(): Int {
        var result = singer.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + inMyPlayList.hashCode()
        return result
    }
}

/*
 * Room maps each var property below to a column of that table.
 */
package db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A song the user put on their chat-room play list, as one row of ChatroomMusicTable. */
@Entity(tableName = "ChatroomMusicTable")
class PlayListSongRecord {
    /**
     * Zero means not yet saved; with autoGenerate, Room assigns the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var singer: String = ""
    var duration: String = ""
    var path: String = ""
    var name: String = ""
    /**
     * Only userId may be null; the other text columns default to empty strings.
     */
    var userId: String? = null
    var inMyPlayList: Boolean = false
}

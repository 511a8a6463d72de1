/*
 * A Room DAO whose methods are plain, non-suspending calls. Each one blocks its caller until the
 * database answers.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import db.PlayListSongRecord

/** The play-list songs kept in ChatroomMusicTable. */
@Dao
interface MusicDao {
    /**
     * Returns every row for every user; nothing filters on userId.
     */
    @Query("SELECT * FROM ChatroomMusicTable")
    fun getAllSongs(): List<PlayListSongRecord>

    /** Adds the song and gives its new row id. */
    @Insert
    fun insertSong(song: PlayListSongRecord): Long

    /**
     * Stores cover for the song with id songId. The table keeps no column named cover; the value
     * goes into path, where the song's file is kept.
     */
    @Query("UPDATE ChatroomMusicTable SET path = :cover WHERE id = :songId")
    fun updateSong(songId: String, cover: String)

    /** Removes the songs with this path and name. */
    @Query("DELETE FROM ChatroomMusicTable WHERE path = :path AND name = :name")
    fun deleteSong(path: String, name: String)
}

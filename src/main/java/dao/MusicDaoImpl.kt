package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import db.PlayListSongRecord

/**
 * [MusicDao] on ChatroomMusicTable, written the way Room's compiler writes a DAO (the build runs no
 * annotation processor). Every statement binds its values as parameters.
 */
class MusicDaoImpl(private val __db: RoomDatabase) : MusicDao {

    /**
     * INSERT OR ABORT fails the statement on a constraint conflict. nullif(?, 0) sends NULL for an
     * id of 0, while any other id, for example 7, is stored as given.
     */
    private val __insertionAdapterOfPlayListSongRecord = object : EntityInsertionAdapter<PlayListSongRecord>(__db) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `ChatroomMusicTable` (`id`,`singer`,`duration`,`path`,`name`,`userId`,`inMyPlayList`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        // Indexes 1 to 7 follow the column list above. bindString takes no null, so only userId,
        // the one nullable field, may get bindNull.
        override fun bind(statement: SupportSQLiteStatement, entity: PlayListSongRecord) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.singer)
            statement.bindString(3, entity.duration)
            statement.bindString(4, entity.path)
            statement.bindString(5, entity.name)
            val userId = entity.userId
            if (userId == null) statement.bindNull(6) else statement.bindString(6, userId)
            // The Boolean is stored as 1 or 0, and getAllSongs reads it back as non-zero.
            statement.bindLong(7, if (entity.inMyPlayList) 1L else 0L)
        }
    }

    /**
     * acquire and release let calls share one compiled statement instead of compiling it each
     * time.
     */
    private val __preparedStmtOfUpdateSong = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE ChatroomMusicTable SET path = ? WHERE id = ?"
    }

    /**
     * This statement matches rows on both path and name.
     */
    private val __preparedStmtOfDeleteSong = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM ChatroomMusicTable WHERE path = ? AND name = ?"
    }

    override fun getAllSongs(): List<PlayListSongRecord> {
        // There are zero bind arguments. The query object comes from Room's pool and is released
        // in the finally block below.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatroomMusicTable", 0)
        // Throws if called inside a coroutine-based transaction, where this blocking call is not
        // allowed.
        __db.assertNotSuspendingTransaction()
        // false means the cursor is not copied into memory first, and there is no cancellation
        // signal.
        val cursor = query(__db, statement, false, null)
        try {
            // Indexes are looked up by name, so the order of SELECT * does not matter. A missing
            // column throws IllegalArgumentException.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val singerIndex = getColumnIndexOrThrow(cursor, "singer")
            val durationIndex = getColumnIndexOrThrow(cursor, "duration")
            val pathIndex = getColumnIndexOrThrow(cursor, "path")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
            val inMyPlayListIndex = getColumnIndexOrThrow(cursor, "inMyPlayList")
            // cursor.count sizes the list up front; an empty table gives an empty list.
            val result = ArrayList<PlayListSongRecord>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(PlayListSongRecord().apply {
                    id = cursor.getLong(idIndex)
                    singer = cursor.getString(singerIndex)
                    duration = cursor.getString(durationIndex)
                    path = cursor.getString(pathIndex)
                    name = cursor.getString(nameIndex)
                    // userId is checked for null; the other text columns go through getString
                    // directly.
                    userId = if (cursor.isNull(userIdIndex)) null else cursor.getString(userIdIndex)
                    inMyPlayList = cursor.getInt(inMyPlayListIndex) != 0
                })
            }
            return result
        } finally {
            // Both are closed even when mapping a row throws.
            cursor.close()
            statement.release()
        }
    }

    override fun insertSong(song: PlayListSongRecord): Long {
        __db.assertNotSuspendingTransaction()
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction()
        try {
            // Gives the new row id; under OR ABORT a conflict throws instead.
            val rowId = __insertionAdapterOfPlayListSongRecord.insertAndReturnId(song)
            __db.setTransactionSuccessful()
            return rowId
        } finally {
            __db.endTransaction()
        }
    }

    override fun updateSong(songId: String, cover: String) {
        __db.assertNotSuspendingTransaction()
        // Values are bound before the transaction opens, and songId is bound as text.
        val statement = __preparedStmtOfUpdateSong.acquire()
        statement.bindString(1, cover)
        statement.bindString(2, songId)
        try {
            __db.beginTransaction()
            try {
                // Zero matching rows is not an error; the update simply changes nothing.
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // The outer finally returns the statement even when the transaction throws.
            __preparedStmtOfUpdateSong.release(statement)
        }
    }

    /**
     * Deletes every row whose path and name both match. With no match, nothing changes.
     */
    override fun deleteSong(path: String, name: String) {
        __db.assertNotSuspendingTransaction()
        val statement = __preparedStmtOfDeleteSong.acquire()
        statement.bindString(1, path)
        statement.bindString(2, name)
        try {
            __db.beginTransaction()
            try {
                // Runs in its own transaction, committed only when the delete returns normally.
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteSong.release(statement)
        }
    }

    companion object {
        /** The type converters the DAO needs: none. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

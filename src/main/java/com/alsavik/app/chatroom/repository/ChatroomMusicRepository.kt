/*
 * Wraps the app database's DAO for chat-room playlist song records, exposing suspend methods that
 * query, insert, update and delete rows. Callers get the one shared instance through getInstance
 * and call its methods from a coroutine. The database is fetched from the application object the
 * first time any method touches the DAO.
 */
package com.alsavik.app.chatroom.repository

import com.alsavik.app.db.AppDatabase
import com.alsavik.app.mvp.application.MyApplication
import db.PlayListSongRecord

class ChatroomMusicRepository {
    companion object {
        private var instance: ChatroomMusicRepository? = null

        /**
         * Creates the shared instance on first use; the second null check inside the lock stops
         * two threads that both saw null from each creating their own.
         */
        fun getInstance(): ChatroomMusicRepository {
            if (instance == null) {
                synchronized(ChatroomMusicRepository::class) {
                    if (instance == null) {
                        instance = ChatroomMusicRepository()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Resolved on first access, so the application's database must already exist before any DAO
     * method is called.
     */
    val db: AppDatabase by lazy {
        return@lazy MyApplication.getInstance().database
    }

    suspend fun querySongs(
        keyword: String,
        page: Int,
        pageSize: Int
    ): List<PlayListSongRecord> {
        return db.getDao().getAllSongs()
    }

    suspend fun updateSong(songId: String, cover: String) {
        db.getDao().updateSong(songId, cover)
    }

    suspend fun deleteSong(path: String, name: String) {
        db.getDao().deleteSong(path, name)
    }

    suspend fun insertSong(songList: PlayListSongRecord): Long {
        return db.getDao().insertSong(songList)
    }
}

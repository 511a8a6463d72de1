/*
 * Declares the Room database that hands out the music data access object.
 */
package com.alsavik.app.db

import androidx.room.RoomDatabase
import dao.MusicDao

abstract class AppDatabase : RoomDatabase() {
    // 获取音乐Dao对象的接口
    abstract fun getDao(): MusicDao
}

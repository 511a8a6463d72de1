/*
 * Builds and manages the SQLite database behind AppDatabase, which holds a single table,
 * ChatroomMusicTable. createOpenHelper hands a RoomOpenHelper delegate to the configured
 * open-helper factory, and that delegate creates, drops, validates and opens the table as the
 * database file changes state. onOpen stores the opened database in mDatabase and starts the
 * invalidation tracker, which createInvalidationTracker sets up to watch only ChatroomMusicTable.
 * getDao lazily builds one MusicDaoImpl that all callers share. clearAllTables empties the table
 * inside a transaction, then checkpoints and compacts the file.
 */
package com.alsavik.app.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.MusicDao;
import dao.MusicDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instance; volatile so the unlocked read in getDao sees a fully built object that
     * another thread wrote under the lock.
     */
    public volatile MusicDao _musicDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 2, and the first trailing hash must equal the one
        // written into room_master_table in createAllTables, since RoomOpenHelper compares them on
        // open to detect a schema change.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Nullability here must match onValidateSchema: userId is the only nullable
                // column, and changing one side without the other makes validation fail on the
                // next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatroomMusicTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `singer` TEXT NOT NULL, `duration` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `userId` TEXT, `inMyPlayList` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single hash row, so re-running creation overwrites the
                // stored hash instead of adding a duplicate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df2b403d6d41cfe70348a15106a1e7cc')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during a destructive migration; the app table is dropped first and each
                // registered callback is then told, with the same database handle.
                _db.execSQL("DROP TABLE IF EXISTS `ChatroomMusicTable`");
                // mCallbacks can be null when no callbacks were registered, so every loop over it
                // is guarded.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Assigned before the tracker is initialised and before user callbacks run, so
                // both already see a usable mDatabase.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migrations alter tables, so stale
                // triggers cannot fire against changed columns.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected table description and compares it with what TableInfo.read
                // finds on disk; any difference in a column's type, nullability or primary-key
                // position yields a failed result carrying both descriptions.
                HashMap<String, TableInfo.Column> _columnsChatroomMusicTable = new HashMap<>(7);
                // Primary-key position 1 marks id as the sole key column; every other column uses
                // 0, meaning it is not part of the key.
                _columnsChatroomMusicTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChatroomMusicTable.put("singer", new TableInfo.Column("singer", "TEXT", true, 0, null, 1));
                _columnsChatroomMusicTable.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                _columnsChatroomMusicTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsChatroomMusicTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsChatroomMusicTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsChatroomMusicTable.put("inMyPlayList", new TableInfo.Column("inMyPlayList", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChatroomMusicTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChatroomMusicTable = new HashSet<>(0);
                TableInfo _infoChatroomMusicTable = new TableInfo("ChatroomMusicTable", _columnsChatroomMusicTable, _foreignKeysChatroomMusicTable, _indicesChatroomMusicTable);
                TableInfo _existingChatroomMusicTable = TableInfo.read(_db, "ChatroomMusicTable");
                if (!_infoChatroomMusicTable.equals(_existingChatroomMusicTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatroomMusicTable(com.alsavik.app.chatroom.db.table.ChatroomMusicTable).\n Expected:\n" + _infoChatroomMusicTable + "\n Found:\n" + _existingChatroomMusicTable);
                }
                // A match lets the open proceed with no migration or rebuild.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "df2b403d6d41cfe70348a15106a1e7cc", "6a8e891e1d2971038e941fd76f508069");
        Context context = config.context;
        // The helper opens the file named by config.name and routes create, open and migrate
        // events through the callback built above.
        SupportSQLiteOpenHelper.Configuration config2 = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(config2);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and invalidation covers
        // ChatroomMusicTable alone.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"ChatroomMusicTable"});
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete and VACUUM below can block for a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the delete in a transaction means observers receive one invalidation for the
            // whole table.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ChatroomMusicTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a FULL checkpoint moves the WAL contents into the main
            // file. VACUUM then shrinks the file, but only when no outer transaction is still
            // open, because VACUUM cannot run inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO to the converter classes its implementation requires, so the database can
        // check that they were supplied.
        _typeConvertersMap.put(MusicDao.class, MusicDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MusicDao getDao() {
        MusicDao musicDao;
        if (this._musicDao != null) {
            return this._musicDao;
        }
        synchronized (this) {
            if (this._musicDao == null) {
                this._musicDao = new MusicDaoImpl(this);
            }
            musicDao = this._musicDao;
        }
        return musicDao;
    }
}

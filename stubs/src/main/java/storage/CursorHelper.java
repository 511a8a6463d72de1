// Stands in for the SolarEngine attribution SDK (its key-value store helpers), written from the callers in SolarEngineContentProvider.
package storage;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

import kvstore.StorageCache;

/**
 * Reads and writes one key for the content provider. store 0 is the StorageCache, 1 the
 * SharedPreferences. A query answers a one-row cursor with column "value"; an update reads the
 * new value from ContentValues key "value" and answers the number of keys written.
 */
public final class CursorHelper {
    public static final String COLUMN = "value";

    private CursorHelper() {
    }

    private static Cursor row(Object value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    public static Cursor queryString(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache == null ? null : row(cache.getString(key, null));
        }
        return prefs == null ? null : row(prefs.getString(key, null));
    }

    public static Cursor queryInt(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache == null ? null : row(cache.getInt(key, 0));
        }
        return prefs == null ? null : row(prefs.getInt(key, 0));
    }

    public static Cursor queryLong(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache == null ? null : row(cache.getLong(key, 0L));
        }
        return prefs == null ? null : row(prefs.getLong(key, 0L));
    }

    /** Booleans travel as 1 or 0. */
    public static Cursor queryBoolean(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache == null ? null : row(cache.getBoolean(key, false) ? 1 : 0);
        }
        return prefs == null ? null : row(prefs.getBoolean(key, false) ? 1 : 0);
    }

    public static Cursor queryContains(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache == null ? null : row(cache.contains(key) ? 1 : 0);
        }
        return prefs == null ? null : row(prefs.contains(key) ? 1 : 0);
    }

    public static int updateString(ContentValues values, String key, int store, StorageCache cache,
                                   SharedPreferences prefs) {
        String v = values == null ? null : values.getAsString(COLUMN);
        if (store == 0) {
            return cache != null && cache.putString(key, v) ? 1 : 0;
        }
        return prefs != null && prefs.edit().putString(key, v).commit() ? 1 : 0;
    }

    public static int updateInt(ContentValues values, String key, int store, StorageCache cache,
                                SharedPreferences prefs) {
        Integer v = values == null ? null : values.getAsInteger(COLUMN);
        if (v == null) {
            return 0;
        }
        if (store == 0) {
            return cache != null && cache.putInt(key, v) ? 1 : 0;
        }
        return prefs != null && prefs.edit().putInt(key, v).commit() ? 1 : 0;
    }

    public static int updateLong(ContentValues values, String key, int store, StorageCache cache,
                                 SharedPreferences prefs) {
        Long v = values == null ? null : values.getAsLong(COLUMN);
        if (v == null) {
            return 0;
        }
        if (store == 0) {
            return cache != null && cache.putLong(key, v) ? 1 : 0;
        }
        return prefs != null && prefs.edit().putLong(key, v).commit() ? 1 : 0;
    }

    public static int updateBoolean(ContentValues values, String key, int store, StorageCache cache,
                                    SharedPreferences prefs) {
        Boolean v = values == null ? null : values.getAsBoolean(COLUMN);
        if (v == null) {
            return 0;
        }
        if (store == 0) {
            return cache != null && cache.putBoolean(key, v) ? 1 : 0;
        }
        return prefs != null && prefs.edit().putBoolean(key, v).commit() ? 1 : 0;
    }

    public static int remove(String key, int store, StorageCache cache, SharedPreferences prefs) {
        if (store == 0) {
            return cache != null && cache.remove(key) ? 1 : 0;
        }
        return prefs != null && prefs.edit().remove(key).commit() ? 1 : 0;
    }
}

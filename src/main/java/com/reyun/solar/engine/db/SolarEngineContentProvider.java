/*
 * Exposes two app-private key-value stores to other components through content URIs: a
 * StorageCache under the files directory and the "solar_engine_sp" SharedPreferences. configure
 * must run first to turn the "%s" templates into package-specific authority and URI strings, and
 * onCreate opens both stores once per process. query and update pick an operation by the URI's
 * last path segment alone and take the key from the selection argument. They delegate to
 * CursorHelper with both store handles, passing 0 for fast_kv operations and 1 for
 * shared_preferences ones. delete and insert return 0 and null for every URI.
 */
package com.reyun.solar.engine.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import storage.CursorHelper;

import kvstore.StorageCache;
import kvstore.CacheDirectory;

public class SolarEngineContentProvider extends ContentProvider {

    /**
     * Static, so it is shared by every instance in the process; onCreate sets it after opening the
     * stores and skips all work once it is true.
     */
    public static boolean initialized;
    /**
     * Set only at the end of configure; before that the URI fields below are null and the prefixes
     * still contain the "%s" placeholder.
     */
    public static boolean configured;

    /**
     * Template whose "%s" configure replaces with the package name.
     */
    public static String authority = "%s.solar.engine.provider";

    /**
     * Each operation URI is this prefix plus an operation name; query and update compare only that
     * final name.
     */
    public static String fastKvUriPrefix = "content://%s.solar.engine.provider/fast_kv/";
    public static String updateFastKvStringUri;
    public static String getFastKvStringUri;
    public static String updateFastKvIntUri;
    public static String getFastKvIntUri;
    public static String updateFastKvLongUri;
    public static String getFastKvLongUri;
    public static String updateFastKvBooleanUri;
    public static String getFastKvBooleanUri;
    public static String removeFastKvUri;
    public static String fastKvContainsUri;

    public static String sharedPreferencesUriPrefix = "content://%s.solar.engine.provider/shared_preferences/";
    public static String updateSharedPreferencesStringUri;
    public static String getSharedPreferencesStringUri;
    public static String updateSharedPreferencesIntUri;
    public static String getSharedPreferencesIntUri;
    public static String updateSharedPreferencesLongUri;
    public static String getSharedPreferencesLongUri;
    public static String updateSharedPreferencesBooleanUri;
    public static String getSharedPreferencesBooleanUri;
    public static String removeSharedPreferencesUri;

    /**
     * Both handles are set in onCreate and passed together to every CursorHelper call, alongside
     * the 0 or 1 that query and update derive from the operation name.
     */
    public SharedPreferences solarSharedPreferences;
    /**
     * Stays null when CacheDirectory reports the cache path unavailable.
     */
    public StorageCache fastKvCache;

    public static void configure(String packageName) {
        authority = String.format(authority, packageName);

        fastKvUriPrefix = String.format(fastKvUriPrefix, packageName);
        updateFastKvStringUri = fastKvUriPrefix + "update_fast_kv_string";
        getFastKvStringUri = fastKvUriPrefix + "get_fast_kv_string";
        updateFastKvIntUri = fastKvUriPrefix + "update_fast_kv_int";
        getFastKvIntUri = fastKvUriPrefix + "get_fast_kv_int";
        updateFastKvLongUri = fastKvUriPrefix + "update_fast_kv_long";
        getFastKvLongUri = fastKvUriPrefix + "get_fast_kv_long";
        updateFastKvBooleanUri = fastKvUriPrefix + "update_fast_kv_boolean";
        getFastKvBooleanUri = fastKvUriPrefix + "get_fast_kv_boolean";
        removeFastKvUri = fastKvUriPrefix + "remove_fast_kv";
        fastKvContainsUri = fastKvUriPrefix + "fast_kv_contains";

        sharedPreferencesUriPrefix = String.format(sharedPreferencesUriPrefix, packageName);
        updateSharedPreferencesStringUri = sharedPreferencesUriPrefix + "update_shared_preferences_string";
        getSharedPreferencesStringUri = sharedPreferencesUriPrefix + "get_shared_preferences_string";
        updateSharedPreferencesIntUri = sharedPreferencesUriPrefix + "update_shared_preferences_int";
        getSharedPreferencesIntUri = sharedPreferencesUriPrefix + "get_shared_preferences_int";
        updateSharedPreferencesLongUri = sharedPreferencesUriPrefix + "update_shared_preferences_long";
        getSharedPreferencesLongUri = sharedPreferencesUriPrefix + "get_shared_preferences_long";
        updateSharedPreferencesBooleanUri = sharedPreferencesUriPrefix + "update_shared_preferences_boolean";
        getSharedPreferencesBooleanUri = sharedPreferencesUriPrefix + "get_shared_preferences_boolean";
        removeSharedPreferencesUri = sharedPreferencesUriPrefix + "remove_shared_preferences";

        // Set only after every URI field has been assigned.
        configured = true;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        if (uri == null) {
            return 0;
        }
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return 0;
        }
        switch (uriString) {
            default:
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        String pathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(pathSegment)) {
            return null;
        }
        switch (pathSegment) {

            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        if (initialized) {
            return true;
        }
        // The cache lives in "solar_engine_cache" under the app's private files directory, with
        // the name "se_fk_sp".
        String fastKvCachePath = getContext().getFilesDir().getAbsolutePath() + "/solar_engine_cache";
        String fastKvCacheName = "se_fk_sp";
        // If the directory check fails, fastKvCache stays null and is still handed to CursorHelper
        // later.
        if (CacheDirectory.isAvailable(fastKvCachePath)) {
            fastKvCache = new StorageCache.CacheBuilder(fastKvCachePath, fastKvCacheName).build();
        }
        // The application context is used for SharedPreferences; MODE_PRIVATE limits the file to
        // this app.
        solarSharedPreferences = getContext().getApplicationContext().getSharedPreferences("solar_engine_sp", Context.MODE_PRIVATE);
        // Set even when the cache could not be built, so a later onCreate does not retry building
        // it.
        initialized = true;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String keyName, String[] strings1, String s1) {
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        // Matching uses only this segment, so the fast_kv/ or shared_preferences/ directory in the
        // URI does not affect which branch runs.
        String pathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(pathSegment)) {
            return null;
        }
        // Each get_fast_kv_* name and fast_kv_contains pass 0, and each get_shared_preferences_*
        // name and shared_preferences_contains pass 1; an unrecognised name returns a null cursor.
        if (TextUtils.equals("get_fast_kv_string", pathSegment)) {
            return CursorHelper.queryString(keyName, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_shared_preferences_string", pathSegment)) {
            return CursorHelper.queryString(keyName, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_fast_kv_int", pathSegment)) {
            return CursorHelper.queryInt(keyName, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_shared_preferences_int", pathSegment)) {
            return CursorHelper.queryInt(keyName, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_fast_kv_long", pathSegment)) {
            return CursorHelper.queryLong(keyName, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_shared_preferences_long", pathSegment)) {
            return CursorHelper.queryLong(keyName, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_fast_kv_boolean", pathSegment)) {
            return CursorHelper.queryBoolean(keyName, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("get_shared_preferences_boolean", pathSegment)) {
            return CursorHelper.queryBoolean(keyName, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("fast_kv_contains", pathSegment)) {
            return CursorHelper.queryContains(keyName, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("shared_preferences_contains", pathSegment)) {
            return CursorHelper.queryContains(keyName, 1, fastKvCache, solarSharedPreferences);
        } else {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        if (uri == null) {
            return 0;
        }
        // A missing key returns 0 before the path is inspected, while a URI with no last path
        // segment returns -1, so callers can tell the two apart.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        String uriString = uri.toString();
        String pathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(pathSegment)) {
            return -1;
        }
        // As in query, fast_kv names pass 0 and shared_preferences names pass 1; the remove_*
        // names call CursorHelper.remove without contentValues, and the returned count comes from
        // CursorHelper.
        if (TextUtils.equals("update_fast_kv_string", pathSegment)) {
            return CursorHelper.updateString(contentValues, s, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_shared_preferences_string", pathSegment)) {
            return CursorHelper.updateString(contentValues, s, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_fast_kv_int", pathSegment)) {
            return CursorHelper.updateInt(contentValues, s, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_shared_preferences_int", pathSegment)) {
            return CursorHelper.updateInt(contentValues, s, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_fast_kv_long", pathSegment)) {
            return CursorHelper.updateLong(contentValues, s, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_shared_preferences_long", pathSegment)) {
            return CursorHelper.updateLong(contentValues, s, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_fast_kv_boolean", pathSegment)) {
            return CursorHelper.updateBoolean(contentValues, s, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("update_shared_preferences_boolean", pathSegment)) {
            return CursorHelper.updateBoolean(contentValues, s, 1, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("remove_fast_kv", pathSegment)) {
            return CursorHelper.remove(s, 0, fastKvCache, solarSharedPreferences);
        } else if (TextUtils.equals("remove_shared_preferences", pathSegment)) {
            return CursorHelper.remove(s, 1, fastKvCache, solarSharedPreferences);
        }

        // Unknown operation names fall through to 0.
        return 0;
    }
}

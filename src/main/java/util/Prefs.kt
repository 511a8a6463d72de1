/*
 * Static get and put helpers over one SharedPreferences file. Each call fetches the file afresh,
 * writes go through apply, and reads fall back to the given default when the key is absent. The
 * generic get reads the whole map and casts it, so a value put as an Int and asked for as a Long
 * comes back null.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import com.base.common.base.BaseApplication
import config.SpConfig

/**
 * The app's key-value store. Prefs, LocalCacheUtils and SPUtils.getInstance(SpConfig.spName()) all
 * use the same SharedPreferences file, so a key written through one is read through the others.
 */
object Prefs {

    /**
     * The file name comes from SpConfig, and Android caches the instance per name, so fetching it
     * on every call is cheap.
     */
    @JvmStatic
    fun sp(): SharedPreferences =
        BaseApplication.getContext().getSharedPreferences(SpConfig.spName(), Context.MODE_PRIVATE)

    /**
     * The elvis covers the platform-typed null that getString may return.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = sp().getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        sp().edit().putString(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp().getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        sp().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = sp().getInt(key, defaultValue)

    /** Stores the value under its own type; null removes the key. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp().edit()
        // A Double, a List or any other type falls to else and is stored as its text, so it reads
        // back only as a String: 1.5 becomes "1.5".
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The value stored under the key, or null when there is none or it has another type. */
    inline fun <reified T> get(key: String): T? = sp().all[key] as? T
}

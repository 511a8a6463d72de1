/*
 * Shared Gson serialisation helpers, plus stack-trace text for logs.
 */
package utils

import android.util.Log
import com.google.gson.Gson

/** JSON through one Gson instance; a Throwable, which Gson can't write, is written as its own text. */
object JsonUtils {

    /**
     * One Gson instance serves every call; Gson is thread-safe.
     */
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = if (value is Throwable) value.toString() else gson.toJson(value)

    /**
     * Log.getStackTraceString gives an empty string for a null throwable.
     */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}

typealias GsonUtils = JsonUtils

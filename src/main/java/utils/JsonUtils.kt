package utils

import android.util.Log
import com.google.gson.Gson

/** JSON through one Gson instance. */
object JsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}

typealias GsonUtils = JsonUtils

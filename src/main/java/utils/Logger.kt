/*
 * Thin wrappers over android.util.Log. A null message is logged as the text "null", because
 * Kotlin's toString returns that for a null receiver.
 */
package utils

import android.util.Log

/** Debug and error logs under the caller's tag, or under "app". */
object Logger {

    /**
     * The tag used by the one-argument d and e.
     */
    private const val TAG = "app"

    @JvmStatic
    fun d(message: Any?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun e(message: Any?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: Any?) {
        Log.e(tag, message.toString())
    }

    /** An info log under the given tag. */
    @JvmStatic
    fun log(tag: String, message: Any?) {
        Log.i(tag, message.toString())
    }
}

typealias LogUtils = Logger

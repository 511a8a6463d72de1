/*
 * Resource and screen-metric lookups; getString falls back to the utilcode application when no
 * context is given.
 */
package utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

object ResourceUtils {

    @JvmStatic
    fun getString(context: Context?, resId: Int): String = (context ?: Utils.getApp()).getString(resId)

    /**
     * The context must not be null here, because the !! throws otherwise.
     */
    @JvmStatic
    fun getColor(context: Context?, resId: Int): Int = ContextCompat.getColor(context!!, resId)

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

typealias ContextColorUtils = ResourceUtils

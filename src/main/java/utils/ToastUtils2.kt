/*
 * Every overload funnels into the one that takes a context and text, which drops null or empty
 * text and falls back to BaseApplication's context.
 */
package utils

import android.content.Context
import android.widget.Toast
import com.base.common.base.BaseApplication

/** Short toasts from a string or a string resource; without a context the application's is used. */
object ToastUtils2 {

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            return
        }
        Toast.makeText(context ?: BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, resId: Int) {
        // The string is resolved before the emptiness check, so an empty string resource shows
        // nothing.
        val ctx = context ?: BaseApplication.getContext()
        showToast(ctx, ctx.getString(resId))
    }

    @JvmStatic
    fun showToast(text: CharSequence?) {
        showToast(null, text)
    }

    @JvmStatic
    fun showToast(resId: Int) {
        showToast(null, resId)
    }
}

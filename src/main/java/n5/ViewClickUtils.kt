package n5

import android.view.View

/** The throttled tap of [click], for callers that pass the view. */
object ViewClickUtils {

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Unit) {
        view.click(action)
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener) {
        view.click(listener)
    }
}

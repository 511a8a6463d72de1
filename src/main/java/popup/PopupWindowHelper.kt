/*
 * Delegates to PopupWindow's gravity-aware showAsDropDown, which places the popup relative to the
 * anchor's bottom edge. The offsets are in pixels.
 */
package popup

import android.view.View
import android.widget.PopupWindow

/** Shows the screens' menu popups under their anchor. */
object PopupWindowHelper {

    /** Shows [popupWindow] below [anchor], moved by the offsets, aligned to [gravity] (e.g. Gravity.END). */
    @JvmStatic
    fun showAsDropDown(popupWindow: PopupWindow, anchor: View, xOffset: Int, yOffset: Int, gravity: Int) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity)
    }
}

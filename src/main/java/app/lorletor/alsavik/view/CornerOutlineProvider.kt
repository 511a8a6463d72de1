/*
 * Gives a view a rounded-rectangle outline over its full bounds, with the radius turned from dp
 * into pixels each time the outline is asked for.
 */
package app.lorletor.alsavik.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.blankj.utilcode.util.SizeUtils

/** Rounds a view's outline with the given corner radius in dp. */
class CornerOutlineProvider(private val cornerRadius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // At density 3, a radius of 8 dp becomes 24 px; the view clips to this outline only when
        // clipToOutline is set on it.
        outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(cornerRadius.toFloat()).toFloat())
    }
}

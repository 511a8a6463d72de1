package n5

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing between the items of a list: in a grid, the horizontal space goes between columns and
 * the vertical space between rows; in a linear list, the space along its orientation goes between
 * neighbouring items. Float values are dp, Int values pixels. No space is put before the first item
 * or row.
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    private var horizontalPx = 0
    private var verticalPx = 0

    fun setSpace(space: Float): SpaceItemDecoration = setSpace(space, space)

    fun setSpace(horizontal: Float, vertical: Float): SpaceItemDecoration {
        horizontalPx = dp(horizontal)
        verticalPx = dp(vertical)
        return this
    }

    fun setSpace(spacePx: Int): SpaceItemDecoration {
        horizontalPx = spacePx
        verticalPx = spacePx
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> grid(outRect, position, lm.spanCount, lm.orientation)
            is StaggeredGridLayoutManager -> {
                val column = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                cell(outRect, column, position < lm.spanCount, lm.spanCount)
            }
            is LinearLayoutManager -> if (position > 0) {
                if (lm.orientation == RecyclerView.HORIZONTAL) outRect.left = horizontalPx else outRect.top = verticalPx
            }
        }
    }

    private fun grid(outRect: Rect, position: Int, spanCount: Int, orientation: Int) {
        if (orientation == RecyclerView.VERTICAL) {
            cell(outRect, position % spanCount, position < spanCount, spanCount)
        } else {
            outRect.left = if (position >= spanCount) horizontalPx else 0
            val row = position % spanCount
            outRect.top = row * verticalPx / spanCount
            outRect.bottom = verticalPx - (row + 1) * verticalPx / spanCount
        }
    }

    /** Splits the column space so that every column keeps the same width. */
    private fun cell(outRect: Rect, column: Int, firstRow: Boolean, spanCount: Int) {
        outRect.left = column * horizontalPx / spanCount
        outRect.right = horizontalPx - (column + 1) * horizontalPx / spanCount
        outRect.top = if (firstRow) 0 else verticalPx
    }

    private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

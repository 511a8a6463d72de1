/*
 * Subclasses only supply nameOf. Selection is by name, not position, so two entries with the same
 * name are both highlighted.
 */
package com.alsavik.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A column of names for the two-column pickers (regions, jobs); the name passed to [setSelectedName]
 * is highlighted.
 */
abstract class SelectNameAdapter<T> : BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    /**
     * Null at first, so no row is highlighted until setSelectedName is called.
     */
    private var selectedName: String? = null

    protected abstract fun nameOf(item: T): String?

    fun setSelectedName(name: String) {
        selectedName = name
        // Rebinds every row so the old highlight is cleared.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val text = holder.getView<TextView>(android.R.id.text1)
        text.text = nameOf(item)
        // nameOf is called twice per bind; the highlight colour applies only on an exact name
        // match.
        text.setTextColor(if (nameOf(item) == selectedName) Color.parseColor("#FFFF4081") else Color.DKGRAY)
    }
}

/*
 * Binds each duration to a cell and marks one cell by its position.
 */
package com.alsavik.app.chatroom.adapter

import android.widget.AdapterView.INVALID_POSITION
import app.alsavik.alsavik.databinding.ItemTimeOptionBinding
import h5.BaseListAdapter

/**
 * PK durations in minutes; the row at selectedPosition shows as selected (none at first).
 */
class TimeOptionsAdapter : BaseListAdapter<ItemTimeOptionBinding, Int>() {

    /**
     * INVALID_POSITION never equals a real position, so no cell starts selected.
     */
    var selectedPosition = INVALID_POSITION

    override fun bindView(binding: ItemTimeOptionBinding, data: Int, pos: Int) {
        binding.tvTime.text = data.toString()
        // Selection follows the row index, not the value, so reordering the data moves the mark.
        binding.root.isSelected = pos == selectedPosition
    }
}

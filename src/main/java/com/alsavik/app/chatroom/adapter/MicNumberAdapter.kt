/*
 * Binds each mic-count choice to a cell and marks the one equal to selectedType.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.databinding.ItemMicBinding
import com.alsavik.app.chatroom.MicType
import h5.BaseListAdapter

/**
 * The mic-count choices; the one equal to selectedType shows as selected. Callers change
 * selectedType and redraw.
 */
class MicNumberAdapter : BaseListAdapter<ItemMicBinding, MicType>() {

    var selectedType: MicType? = null

    override fun bindView(binding: ItemMicBinding, data: MicType, pos: Int) {
        binding.tvNumber.text = data.text
        // Compares by equality, so a null selectedType leaves every choice unselected.
        binding.root.isSelected = data == selectedType
    }
}

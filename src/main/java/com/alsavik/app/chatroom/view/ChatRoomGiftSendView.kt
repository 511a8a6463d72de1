/*
 * Lets the user pick how many of a gift to send from a fixed horizontal list of quantities, and
 * exposes the chosen amount and the send button's click. The adapter holds the selected position,
 * a tap on another item moves it, and getSendNumber maps that position back to its quantity.
 */
package com.alsavik.app.chatroom.view

import n5.SpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import h5.BaseListAdapter
import databinding.ItemGiftNumberBinding
import databinding.ViewChatRoomGiftSendBinding
import n5.ViewClickUtils
import unnamed.GiftNumberAdapter

/**
 * 赠送礼物数量选择器
 */
class ChatRoomGiftSendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewChatRoomGiftSendBinding.bind(inflate(context, R.layout.aaa, this))
    private val adapter = GiftNumberAdapter()
    /**
     * Item positions in the adapter follow this list's order, so position indexes straight into
     * it.
     */
    private val numbers = arrayListOf(1, 11, 33, 77)

    init {
        adapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ItemGiftNumberBinding, Int> {
            override fun onItemClick(
                view: View,
                data: Int,
                position: Int,
                binding: ItemGiftNumberBinding
            ) {
                // Tapping the already selected item does nothing. Tapping another item moves the
                // selection and redraws the whole list, so the old highlight clears.
                if (position != adapter.currentPosition) {
                    adapter.currentPosition = position
                    adapter.notifyDataSetChanged()
                }
            }
        })
        adapter.setData(numbers)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
    }

    fun getSendNumber(): Int {
        // Converts the selected position to a quantity; for example, position 2 gives 33.
        return numbers[adapter.currentPosition]
    }

    fun setSendListener(listener: OnClickListener?) {
        // A null listener removes the send button's handler; any other listener is attached
        // through the single-click helper.
        if (listener == null) binding.btnSend.setOnClickListener(null) else ViewClickUtils.setOnSingleClickListener(binding.btnSend, listener)
    }
}

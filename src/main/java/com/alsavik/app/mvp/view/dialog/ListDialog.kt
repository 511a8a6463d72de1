package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list of text choices at the bottom of the screen; tapping one closes the dialog and tells the
 * listener its position.
 */
open class ListDialog(context: Context?) : AppCompatDialog(context!!) {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    private val adapter = object : BaseQuickAdapter<String?, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: String?) {
            holder.setText(android.R.id.text1, item)
        }
    }
    private var itemClickListener: OnItemClickListener? = null

    init {
        val list = RecyclerView(context!!)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            itemClickListener?.onItemClick(adapter, view, position)
        }
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setItems(items: List<String?>) {
        adapter.setList(items)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
}

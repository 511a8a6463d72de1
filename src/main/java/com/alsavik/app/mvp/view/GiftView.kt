package com.alsavik.app.mvp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.app.mvp.bean.GiftBean
import com.bumptech.glide.Glide

/**
 * Grid of the gifts that can be sent (icon, name, price in coins). A tap selects a gift;
 * [selectGiftId] is the selected gift's id, or -1 while none is selected.
 */
class GiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var selectGiftId: Int = -1
        private set

    private val gifts = ArrayList<GiftBean>()
    private val giftAdapter = GiftAdapter()

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = giftAdapter
    }

    /**
     * Shows [list]. With [keepSelection] the selected gift stays selected if it is still in the
     * list; with [selectFirst] the first gift is selected when nothing else is. Otherwise the
     * selection is cleared.
     */
    fun setData(keepSelection: Boolean, selectFirst: Boolean, list: List<GiftBean>?) {
        gifts.clear()
        if (list != null) gifts.addAll(list)
        if (!keepSelection || gifts.none { it.id == selectGiftId }) selectGiftId = -1
        if (selectFirst && selectGiftId == -1 && gifts.isNotEmpty()) selectGiftId = gifts[0].id
        giftAdapter.notifyDataSetChanged()
    }

    private class GiftHolder(
        val cell: LinearLayout,
        val icon: ImageView,
        val name: TextView,
        val price: TextView
    ) : RecyclerView.ViewHolder(cell)

    private inner class GiftAdapter : RecyclerView.Adapter<GiftHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
            val size = (48 * resources.displayMetrics.density).toInt()
            val cell = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val icon = ImageView(parent.context)
            cell.addView(icon, LinearLayout.LayoutParams(size, size))
            val name = TextView(parent.context)
            cell.addView(name)
            val price = TextView(parent.context)
            cell.addView(price)
            return GiftHolder(cell, icon, name, price)
        }

        override fun onBindViewHolder(holder: GiftHolder, position: Int) {
            val gift = gifts[position]
            Glide.with(holder.icon).load(gift.icon).into(holder.icon)
            holder.name.text = gift.name
            holder.price.text = gift.gold.toString()
            holder.cell.setBackgroundColor(if (gift.id == selectGiftId) Color.parseColor("#33FF4081") else Color.TRANSPARENT)
            holder.cell.setOnClickListener {
                selectGiftId = gift.id
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = gifts.size
    }
}

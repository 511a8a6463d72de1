/*
 * Puts an optional single header view above the income rows. When the header is present it takes
 * position 0 and every row index shifts by one. Rows are bound by finding their child views by id
 * rather than through a binding class. setData adds a page or replaces all rows.
 */
package com.alsavik.app.chatroom.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.SoundWaveHistoryEntity
import com.blankj.utilcode.util.TimeUtils
import image.ImageLoader

/**
 * The sound-wave income records, under the summary header the income page hands in through
 * addHeaderView. Each row shows the record's icon, name, time and amount.
 */
class IncomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds at most one header, and replacing it redraws the whole list.
     */
    private var headerView: View? = null
    private val items = ArrayList<SoundWaveHistoryEntity>()

    /**
     * Returns this so the call can be chained. Creating the holder detaches the view from any
     * earlier parent.
     */
    fun addHeaderView(view: View): IncomeListAdapter {
        headerView = view
        notifyDataSetChanged()
        return this
    }

    fun getData(): List<SoundWaveHistoryEntity> = items

    /** A refresh replaces the rows (null empties them); otherwise the page is appended. */
    fun setData(data: List<SoundWaveHistoryEntity>?, refresh: Boolean) {
        // With refresh false, a null page adds nothing but the list still redraws.
        if (refresh) {
            items.clear()
        }
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Is 0 or 1, and every row lookup subtracts it. For example, with a header, position 3 binds
     * items[2].
     */
    private fun headerCount() = if (headerView != null) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < headerCount()) TYPE_HEADER else TYPE_ROW

    override fun getItemCount(): Int = items.size + headerCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_HEADER) {
            // The same header view is reused. It is first removed from any old parent, because
            // adding a view that still has a parent throws.
            headerView!!.also { (it.parent as? ViewGroup)?.removeView(it) }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_income_list, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header was filled by its owner and needs no binding per position.
            return
        }
        val data = items[position - headerCount()]
        val view = holder.itemView
        ImageLoader.load(view.context, data.txIcon, view.findViewById<ImageView>(R.id.iv_icon))
        view.findViewById<TextView>(R.id.tv_name).text = data.txName
        // Reads createdAt as epoch milliseconds, formatted with the default pattern of TimeUtils.
        view.findViewById<TextView>(R.id.tv_time).text = TimeUtils.millis2String(data.createdAt)
        view.findViewById<TextView>(R.id.tv_amount).text = data.amount.toString()
    }

    /**
     * The header type differs from the row type, so the recycler never rebinds a header holder as
     * a row.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ROW = 0
    }
}

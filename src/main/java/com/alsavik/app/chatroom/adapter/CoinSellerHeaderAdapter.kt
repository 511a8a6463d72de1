/*
 * Counts the attached items but binds nothing. Every position inflates the same static header
 * layout, so the list decides only how many header rows appear.
 */
package com.alsavik.app.chatroom.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R

/**
 * The header row above the coin-seller list: one row per attached item.
 */
class CoinSellerHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()

    /**
     * Replaces the rows rather than adding to them; an empty list removes every header row.
     */
    fun attach(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_seller_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Empty on purpose, because the layout has no data to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = items.size
}

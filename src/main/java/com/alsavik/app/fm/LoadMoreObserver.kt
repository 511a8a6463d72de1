/*
 * Adapter observer that keeps the list pinned to the bottom when items are inserted while the user
 * is already at or near the end.
 */
package com.alsavik.app.fm

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表数据插入观察者
 *
 * 当新数据插入且用户处于底部附近时，自动滚动到底部
 *
 * @param layoutManager LinearLayoutManager 引用
 * @param fm Fragment 引用
 */
class LoadMoreObserver(
    private val layoutManager: LinearLayoutManager,
    private val fm: VideoStreamDetailsFm,
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val lastPosition = layoutManager.itemCount - 1
        val visiblePosition = layoutManager.findLastVisibleItemPosition()
        // 如果用户正在底部或接近底部，自动滚动
        if (visiblePosition >= lastPosition - 2) {
            fm.scrollToBottom()
        }
    }
}

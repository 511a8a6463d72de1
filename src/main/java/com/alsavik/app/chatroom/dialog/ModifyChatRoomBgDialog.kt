/*
 * Shows chat room background choices in a bottom-anchored, three-column grid that pages through
 * the list. Pull-to-refresh and load-more both go through reloadData, which records an offset in
 * itemCount and asks the view model for that page. The observer uses that same itemCount to decide
 * whether new results replace the grid or are appended. Tapping an item hands it to the registered
 * callback and closes the dialog.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.chatroom.adapter.ChatRoomBgAdapter
import com.alsavik.app.chatroom.entity.ChatRoomBgEntity
import com.alsavik.app.chatroom.vm.ModifyChatRoomBgVM
import app.alsavik.binding.RefreshRecyclerBinding2 as DialogModifyChatRoomBgBinding
import j5.BaseBindingDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 设置房间背景
 */
class ModifyChatRoomBgDialog : BaseBindingDialog<DialogModifyChatRoomBgBinding>() {

    /**
     * Set through setOnItemClick; while null, a tap only dismisses.
     */
    var onItemClick: ((ChatRoomBgEntity) -> Unit)? = null
        private set
    var itemCount = 0
        private set
    private val viewModel by viewModels<ModifyChatRoomBgVM>()
    private val adapter = ChatRoomBgAdapter()

    override fun getWidth(): Int {
        // For a 1080 px wide screen this gives 756 px.
        return (ScreenUtils.getScreenWidth() * 0.7).toInt()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    fun reloadData(refresh: Boolean = true) {
        // A refresh restarts at offset 0. A load-more continues from the current count, so 18
        // shown items request from 18. A null item list counts as 0.
        itemCount = if (refresh) 0 else adapter.getItems()?.size ?: 0
        viewModel.getBgList(itemCount)
    }

    override fun initView() {
        super.initView()
        adapter.setOnItemClickListener { view, data, position, binding ->
            onItemClick?.invoke(data)
            dismiss()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(7f, 7f))
        binding.smartRefreshLayout.setOnRefreshListener(::onRefresh)
        binding.smartRefreshLayout.setOnLoadMoreListener(::onLoadMore)
        viewModel.bgListData.observe(this) {
            // Passes true when itemCount is 0, which the observer takes as a fresh list rather
            // than another page. The value is read when data arrives, so it reflects the latest
            // reloadData call.
            adapter.setData(it.toMutableList(), this.itemCount == 0)
        }
        // The first load runs after the observer is registered, so its result reaches the adapter.
        reloadData()
    }

    fun setOnItemClick(block: (ChatRoomBgEntity) -> Unit) {
        this.onItemClick = block
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner stops at once, not when data arrives.
        refreshLayout.finishRefresh()
        reloadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        reloadData(false)
    }
}

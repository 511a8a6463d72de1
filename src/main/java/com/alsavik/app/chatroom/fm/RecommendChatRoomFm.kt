/*
 * Shows a pull-to-refresh list of recommended chat rooms, fed by a view model shared with the host
 * activity. Refresh, load-more and every resume go through updateRoomCount, which picks an offset
 * and asks the view model for rooms. The observed result goes to the adapter with a flag saying
 * whether that offset was zero. Tapping a room asks the view model to enter it.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.adapter.ChatRoomAdapter
import com.alsavik.app.chatroom.vm.ChatRoomListVM
import app.alsavik.binding.RefreshRecyclerBinding2 as RecommendChatRoomBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 推荐聊天室列表页
 */
class RecommendChatRoomFm : BaseBindingFragment<RecommendChatRoomBinding>() {

    private val viewModel by activityViewModels<ChatRoomListVM>()
    /**
     * Offset sent with each request: 0 for the first page, otherwise the number of rooms already
     * shown.
     */
    private var roomCount = 0 // 房间数量（接口通过该字段分页）
    private val adapter = ChatRoomAdapter()

    override fun onResume() {
        super.onResume()
        // Reloads from offset 0 on every resume, not only the first.
        updateRoomCount()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.recommendChatRooms.observe(this) {
            // roomCount holds the offset of the latest request, so the flag is true for refresh
            // and resume results.
            adapter.setData(it.toMutableList(), roomCount == 0)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.smartRefreshLayout.apply {
            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
        }
        adapter.setOnItemClickListener { _, entity, _, _ ->
            viewModel.enterChatRoom(entity.room!!.id)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this@RecommendChatRoomFm.adapter.setEmptyView(
                LayoutInflater.from(this@RecommendChatRoomFm.context).inflate(R.layout.empty_no_list, null)
            )
            this.adapter = this@RecommendChatRoomFm.adapter
            addItemDecoration(SpaceItemDecoration().setSpace(10f))
        }
    }

    fun updateRoomCount(isFirst: Boolean = true) {
        // With 20 rooms shown, load-more sends 20; if the adapter data is null, 0 is sent as for a
        // refresh.
        roomCount = if (isFirst) 0 else adapter.data?.size ?: 0
        viewModel.getRecommendChatRoomList(roomCount)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The indicator ends at once, before the request returns.
        refreshLayout.finishLoadMore()
        updateRoomCount(false)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        updateRoomCount()
    }

}

/*
 * Lists the chat rooms the user has joined in a pull-to-refresh list and fetches them in pages
 * through a view model scoped to the host activity. A refresh or load-more call records its
 * starting offset in itemCount and then calls getChatroomJoinedList with it. When joinedChatRooms
 * emits, the observer gives the rooms to the adapter along with whether the request started at
 * offset 0. Clicking an item passes its room id to the view model to enter that room.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.adapter.ChatRoomAdapter
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.vm.ChatRoomListVM
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomItemBinding
import app.alsavik.binding.RefreshRecyclerBinding2 as JoinChatRoomListBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 加入的房间列表
 */
class JoinChatRoomListFm : BaseBindingFragment<JoinChatRoomListBinding>() {
    private val viewModel: ChatRoomListVM by activityViewModels()

    private val adapter: ChatRoomAdapter = ChatRoomAdapter()

    /**
     * This holds the starting offset of the most recent request. The response handler compares it
     * with 0, so it must be assigned before the request is made.
     */
    private var itemCount = 0

    fun loadData(refresh: Boolean = true) {
        // Refreshing requests from 0. Loading more starts after the current items, so with 15
        // rooms listed the next request uses offset 15.
        itemCount = if (refresh) 0 else (adapter.data?.size ?: 0)
        viewModel.getChatroomJoinedList(itemCount)
    }
    
    override fun initData() {
        super.initData()
        loadData()
    }
    
    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.joinedChatRooms.observe(this) {
            if (it.isSuccess) {
                val roomList = it.data?.list?.toMutableList()
                // The second argument is true only for a request that started at offset 0.
                adapter.setData(roomList, itemCount == 0)
            } else {
                // On failure, setData still runs, with null data and the offset-based flag.
                adapter.setData(null, itemCount == 0)
            }
        }
    }
    
    override fun initView(view: View) {
        super.initView(view)
        binding.smartRefreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        
        adapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ChatRoomItemBinding, ChatRoomEntity> {
            override fun onItemClick(
                view: View,
                data: ChatRoomEntity,
                position: Int,
                binding: ChatRoomItemBinding
            ) {
                viewModel.enterChatRoom(data.room!!.id)
            }
        })
        
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_no_list, null)
        adapter.setEmptyView(emptyView)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
    }
    
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner stops immediately rather than after the response.
        refreshLayout.finishRefresh()
        loadData()
    }
    
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        loadData(refresh = false)
    }
}

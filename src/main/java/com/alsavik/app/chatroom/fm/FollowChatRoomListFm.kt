/*
 * Lists the chat rooms the user follows in a pull-to-refresh list and loads them page by page from
 * a view model shared with the host activity. Each load first stores its offset in itemCount and
 * then asks ChatRoomListVM for rooms from that offset. The followChatRooms observer passes the
 * result to the adapter and uses itemCount to tell a first page from a later one. Tapping a room
 * asks the same view model to enter it.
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
import app.alsavik.binding.RefreshRecyclerBinding2 as FollowChatRoomListBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 关注的房间列表
 */
class FollowChatRoomListFm : BaseBindingFragment<FollowChatRoomListBinding>() {
    private val viewModel: ChatRoomListVM by activityViewModels()

    private val adapter: ChatRoomAdapter = ChatRoomAdapter()

    /**
     * This is the offset of the latest request. The observer reads it again when the result
     * arrives, so it must be set before the view model call.
     */
    private var itemCount = 0

    fun loadData(refresh: Boolean = true) {
        // A refresh restarts at 0. Load more uses the number of rooms already shown, so 20 rooms
        // gives offset 20.
        itemCount = if (refresh) 0 else (adapter.data?.size ?: 0)
        viewModel.getFollowChatRoomList(itemCount)
    }
    
    override fun initData() {
        super.initData()
        loadData()
    }
    
    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.followChatRooms.observe(this) {
            if (it.isSuccess) {
                val roomList = it.data?.list?.toMutableList()
                // itemCount == 0 marks a first page, as opposed to a page that follows rooms
                // already shown.
                adapter.setData(roomList, itemCount == 0)
            } else {
                // A failed request still calls setData, with null rooms and the same first-page
                // flag.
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
        // The indicator closes at once, not when the data arrives.
        refreshLayout.finishRefresh()
        loadData()
    }
    
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        loadData(refresh = false)
    }
}

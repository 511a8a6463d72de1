/*
 * Shows a paged list of chat rooms from a view model shared with the host activity, and enters a
 * room when its row is tapped. loadData stores the request offset in itemCount and asks the view
 * model for that page. The observer then hands the result to the adapter, flagged as a first page
 * when itemCount is 0. Pull-to-refresh restarts from offset 0 and load-more continues from the
 * adapter's current size, so the observer reads the itemCount set by the latest loadData call.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import j5.BaseBindingFragment
import com.alsavik.app.chatroom.adapter.ChatRoomAdapter
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.vm.ChatRoomListVM
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomItemBinding
import app.alsavik.binding.RefreshRecyclerBinding2 as EnterChatRoomListBinding

class EnterChatRoomListFm : BaseBindingFragment<EnterChatRoomListBinding>() {

    private val viewModel by activityViewModels<ChatRoomListVM>()
    private val adapter = ChatRoomAdapter()
    /**
     * Offset of the latest request, written by loadData and read by the observer to tell a first
     * page from a later one.
     */
    private var itemCount = 0

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.enterChatRoomList
            .observe(this) { response ->
                if (response.isSuccess) {
                    adapter.updateData(
                        response.data?.list?.toMutableList(),
                        itemCount == 0
                    )
                } else {
                    // A failed response still reaches the adapter, as null data with the same
                    // first-page flag.
                    adapter.updateData(null, itemCount == 0)
                }
            }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.smartRefreshLayout
            .setOnRefreshListener {
                // The refresh indicator is closed at once rather than when the response arrives.
                it.finishRefresh()
                loadData()
            }
            .setOnLoadMoreListener {
                it.finishLoadMore()
                loadData(false)
            }
        adapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ChatRoomItemBinding, ChatRoomEntity> {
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
        val entityEmptyLayout =
            LayoutInflater.from(context).inflate(R.layout.empty_no_list, null)
        adapter.setEmptyView(entityEmptyLayout)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(10f)
        )
    }

    // A reset loads from offset 0; otherwise the next page starts after the items already shown.
    private fun loadData(reset: Boolean = true) {
        itemCount = if (reset) {
            0
        } else {
            // Example: with 20 rows shown, load-more requests offset 20, and the observer then
            // passes false as the first-page flag.
            adapter.data?.size ?: 0
        }
        viewModel.getChatroomEnterList(itemCount)
    }
}

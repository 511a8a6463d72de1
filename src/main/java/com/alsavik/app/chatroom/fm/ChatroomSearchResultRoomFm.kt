/*
 * Shows room search results in a paged, pull-to-refresh list driven by two view models shared with
 * the host activity. A new keyword, a refresh or a load-more all go through loadRooms, which sets
 * loadedCount to 0 or to the current item count and passes it to searchRoom as the offset. The
 * roomResult observer stops the refresh animations and hands the page to the adapter, flagged as a
 * first page when loadedCount is 0. Tapping a room asks the room list view model to enter it, and
 * its result either opens the chat room or shows the error message.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.RoomListAdapter
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.vm.ChatRoomListVM
import com.alsavik.app.chatroom.vm.ChatroomSearchVM
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.FragmentRoomSearchResultBinding
import app.alsavik.alsavik.databinding.ItemRoomBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ChatroomSearchResultRoomFm : BaseBindingFragment<FragmentRoomSearchResultBinding>() {
    private val searchViewModel: ChatroomSearchVM by activityViewModels()
    private val roomListViewModel: ChatRoomListVM by activityViewModels()
    private lateinit var roomAdapter: RoomListAdapter

    // 记录当前加载的房间数量，用于加载更多
    private var loadedCount = 0

    override fun initView(view: View) {
        super.initView(view)
        // The adapter shows the inflated empty-list layout when it has no items, including after a
        // failed first-page search.
        roomAdapter = RoomListAdapter().setEmptyView(
            LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_list, null)
        ) as RoomListAdapter
        roomAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemRoomBinding, ChatRoomEntity> {
            override fun onItemClick(view: View, t: ChatRoomEntity, index: Int, binding: ItemRoomBinding) {
                val room = t.room!!
                // Only the room id is sent. The screen opens later, from the entity returned in
                // enterChatRoomResult.
                roomListViewModel.enterChatRoom(room.id)
            }
        })
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = roomAdapter
        // 添加列表项装饰
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        binding.srl.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.srl.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    override fun initObservers(view: View) {
        super.initObservers(view)

        roomListViewModel.enterChatRoomResult.observe(this) { result: DataResponse<ChatRoomEntity>? ->
            if (result!!.isSuccess) {
                val room = result.data!!
                // Opens the entity returned by the server rather than the tapped list item.
                ActivityRouteUtils.openChatRoom(requireContext(), room)
            } else {
                ToastUtils.showShort(result.msg)
            }
        }

        // 显示加载事件时显示加载框，否则隐藏
        roomListViewModel.getEventLD().observe(this) { status: Int? ->
            if (status == null || status != com.example.common.base.mvvm.BaseVM.EVENT_SHOW_LOADING) {
                // Any event other than show-loading, including null, hides the overlay. Both view
                // models drive the same activity overlay, so the latest event from either one
                // decides whether it shows.
                hideLoading()
            } else {
                showLoading()
            }
        }

        // 显示加载事件时显示加载框，否则隐藏
        searchViewModel.getEventLD().observe(this) { status: Int? ->
            if (status == null || status != com.example.common.base.mvvm.BaseVM.EVENT_SHOW_LOADING) {
                hideLoading()
            } else {
                showLoading()
            }
        }

        // 搜索关键词变化时刷新列表
        searchViewModel.searchContent.observe(this) { keyword: String? ->
            // 当搜索关键词变化时，刷新房间列表
            loadRooms(true, true, true)
        }

        // 监听房间搜索结果
        searchViewModel.roomResult.observe(this) { response: DataResponse<ListResponse<ChatRoomEntity>>? ->
            // 关闭刷新和加载动画
            binding.srl.finishRefresh()
            // Both are finished because the same observer serves refresh and load-more results.
            binding.srl.finishLoadMore()

            if (response!!.isSuccess) {
                val data = response.data
                // 更新适配器数据，传递是否为第一页的标志
                roomAdapter.setData(if (data != null) data.list?.toMutableList() else null, loadedCount == 0)
            } else {
                // 如果请求失败，使用空数据更新适配器
                roomAdapter.setData(null, loadedCount == 0)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The first load uses the defaults: offset 0, no loading dialog and no toast.
        loadRooms()
    }

    /**
     * The host activity must be a VoVooBaseUI, or the cast throws.
     */
    private fun showLoading() {
        (requireActivity() as com.alsavik.app.base.VoVooBaseUI<*>).showLoadingView()
    }

    private fun hideLoading() {
        (requireActivity() as com.alsavik.app.base.VoVooBaseUI<*>).hideLoadingView()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The layout argument is unused. Completion is signalled from the roomResult observer
        // instead.
        loadRooms()
    }

    /**
     * For example, with 30 rows shown, loadRooms calls searchRoom(30, false, false).
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // 确保分页正确工作，根据当前列表项数量更新loadedCount
        loadRooms(false, false, false)
    }

    /**
     * 加载房间数据
     * @param isRefresh 是否是刷新操作
     */
    private fun loadRooms(isRefresh: Boolean = true, forceSearch: Boolean = false, shouldClear: Boolean = false) {
        // 如果是刷新操作，重置loadedCount为0，否则使用当前列表项数量
        loadedCount = if (isRefresh) 0 else (roomAdapter.getItems()?.size ?: 0)
        // 使用ChatroomSearchVM执行搜索
        searchViewModel.searchRoom(loadedCount, showLoading = forceSearch, showToast = shouldClear)
    }
}

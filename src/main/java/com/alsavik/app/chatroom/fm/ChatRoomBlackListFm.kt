/*
 * Shows a chat room's blacklist as a paged list and lets the user remove entries. Pull-to-refresh,
 * load-more and the initial load all go through loadList, which asks ChatRoomInfoVM for a page at
 * an offset; the result arrives through LiveData observers. itemCount is shared state: loadList
 * writes it, and the blackListResult observer reads it to tell a first page from a later one. The
 * adapter is lateinit, so initView must assign it before any load or result touches it.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.KickListAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.setRoomLevel
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.EmptyBlackListBinding
import app.alsavik.binding.RefreshRecyclerBinding2 as FragmentChatRoomBlackListBinding
import app.alsavik.alsavik.databinding.KickItemBinding as ItemBlackListBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ChatRoomBlackListFm : BaseBindingFragment<FragmentChatRoomBlackListBinding>() {
    var itemCount: Int = 0
    lateinit var adapter: KickListAdapter
    private val viewModel: ChatRoomVM by activityViewModels()
    private val infoViewModel by viewModels<ChatRoomInfoVM>()

    // The offset is 0 on refresh, otherwise the number of items already loaded
    private fun loadList(isRefresh: Boolean = true) {
       // A null adapter list also gives 0, so that page is handled as a first page; with 20 rows
       // loaded, the next request uses offset 20.
       itemCount = if (isRefresh) 0 else adapter.data?.size ?: 0
        infoViewModel.getBlackList(viewModel.getRoomId().toString(), itemCount)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The indicator stops at once rather than when the response arrives.
        refreshLayout.finishRefresh()
        loadList()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        loadList(false)
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        infoViewModel.getEventLD().observe(this) {
            // A show-loading event shows the loading dialog; any other event hides it.
            if (it != com.example.common.base.mvvm.BaseVM.EVENT_SHOW_LOADING) {
                viewModel.hideLoading()
            } else {
                viewModel.showLoading()
            }
        }
        infoViewModel.blackListResult.observe(this) {
            if (it.isSuccess) {
                // Only a first page (offset 0) passes the server's total to setRoomLevel, so a
                // later page never overwrites it.
                if (itemCount == 0) viewModel.setRoomLevel(it.data?.total ?: 0)
                // The flag is true only for offset 0, which separates a fresh list from a page
                // loaded after existing rows.
                adapter.setData(it.data?.list?.toMutableList(), if (itemCount == 0) true else false)
            }
        }
        infoViewModel.removeBlackResult.observe(this) {
            if (it.isSuccess) {
                // A successful removal reloads from offset 0, so the list and total are fetched
                // again.
                loadList()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        getBinding().smartRefreshLayout.setOnRefreshListener { onRefresh(it) }.setOnLoadMoreListener { onLoadMore(it) }
        // The inflated empty-blacklist layout is given to the adapter as its empty view.
        adapter = KickListAdapter().setEmptyView (
            EmptyBlackListBinding.inflate(layoutInflater).root
        ) as KickListAdapter
        adapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemBlackListBinding, ChatRoomUserContainerEntity> {
            override fun onItemClick(
                view: View,
                data: ChatRoomUserContainerEntity,
                position: Int,
                binding: ItemBlackListBinding
            ) {
                // Clicks on any other part of the row do nothing.
                if (view == binding.btnRemove) {
                    infoViewModel.removeBlackList(viewModel.getRoomId().toString(), data.user?.id.toString())
                }
            }
        })
        getBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerView.adapter = adapter
        getBinding().recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        // The first load comes after the adapter is assigned, because loadList and the result
        // observer both use it.
        loadList()
    }
}

/*
 * Shows a paged list of a chat room's kicked users and lets each one be removed from that list.
 * The initial load and pull-to-refresh request from offset zero, while load-more requests from the
 * current item count. Results arrive through the info view model's LiveData, and the observer uses
 * the shared offset to decide how the page is applied. A successful removal triggers a full reload
 * from the start. The room id comes from the activity-scoped room view model.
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
import com.alsavik.app.chatroom.vm.extend.refreshRoomInfo
import com.alsavik.app.chatroom.vm.extend.setOnlineCount
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomEmptyBinding
import app.alsavik.binding.RefreshRecyclerBinding2 as ChatRoomKickListBinding
import app.alsavik.alsavik.databinding.KickItemBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ChatRoomKickListFm : BaseBindingFragment<ChatRoomKickListBinding>() {

    /**
     * Set in initView before the first request, because requestUserList reads its items.
     */
    private lateinit var adapter: KickListAdapter
    private val chatRoomViewModel: ChatRoomVM by activityViewModels()
    private val infoViewModel by viewModels<ChatRoomInfoVM>()

    // Offset of the requested page; 0 reloads the list from the start.
    private var totalCount = 0

    override fun initView(view: View) {
        super.initView(view)

        binding.smartRefreshLayout.setOnRefreshListener { handleRefresh(it) }
        binding.smartRefreshLayout.setOnLoadMoreListener { handleLoadMore(it) }

        adapter =
            KickListAdapter().setEmptyView(ChatRoomEmptyBinding.inflate(layoutInflater).root) as KickListAdapter
        adapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<KickItemBinding, ChatRoomUserContainerEntity> {
            override fun onItemClick(
                view: View,
                data: ChatRoomUserContainerEntity,
                position: Int,
                binding: KickItemBinding
            ) {
                // Only taps on the row's remove button act; taps elsewhere on the row do nothing.
                if (view == binding.btnRemove) {
                    infoViewModel.removeKickList(chatRoomViewModel.getRoomId().toString(), data.user?.id.toString())
                }
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))

        // Must stay after the adapter assignment, since requestUserList reads adapter.items.
        requestUserList()
    }

    private fun handleRefresh(refreshLayout: RefreshLayout) {
        // The indicator is closed at once rather than when the response arrives.
        refreshLayout.finishRefresh()
        requestUserList()
    }

    private fun handleLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        requestUserList(false)
    }

    private fun requestUserList(reset: Boolean = true) {
        // With 20 items shown, load-more asks for offset 20, while refresh asks for 0.
        totalCount = if (reset) 0 else adapter.items?.size ?: 0
        infoViewModel.getKickList(chatRoomViewModel.getRoomId().toString(), totalCount)
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // A successful join refreshes room info; a failed one shows its message.
        infoViewModel.joinResult.observe(this) { joined ->
            if (joined.isSuccess) {
                chatRoomViewModel.refreshRoomInfo()
            } else {
                ToastUtils.showShort(joined.msg)
            }
        }
        infoViewModel.kickListResult.observe(this) {
            if (it.isSuccess) {
                // The online count is taken only from a first-page response, so appended pages
                // leave it unchanged.
                if (totalCount == 0) chatRoomViewModel.setOnlineCount(it.data?.total ?: 0)
                // The flag is true only for a first-page response; failed responses are ignored
                // without a message.
                adapter.setData(it.data?.list?.toMutableList(), totalCount == 0)
            }
        }
        infoViewModel.removeKickResult.observe(this) {
            if (it.isSuccess) {
                // Reloads from offset zero so the removed user drops out and the count is read
                // again.
                requestUserList()
            } else ToastUtils.showShort(it.msg)
        }
    }
}

/*
 * Shows a chat room's online users in a bottom dialog, with pull-to-refresh and paging. Refresh,
 * load-more and the room's shared refresh signal all go through loadList. loadList asks the info
 * view model for a page, using the room id from the activity-scoped room view model and an offset.
 * The onlineUsers observer then replaces or extends the adapter's list. Tapping a row opens that
 * user's card.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import n5.click
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsavik.app.chatroom.adapter.ChatRoomUserAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.DialogOnlineUserListBinding
import app.alsavik.alsavik.databinding.ItemOnlineUserBinding
import j5.BaseBindingDialog

class ChatRoomOnlineUserListDialog : BaseBindingDialog<DialogOnlineUserListBinding>() {
    private val infoViewModel by viewModels<ChatRoomInfoVM>()
    /**
     * Scoped to the activity, so refreshState and the room id come from the chat room screen, not
     * from this dialog.
     */
    private val roomViewModel by activityViewModels<ChatRoomVM>()
    private lateinit var adapter: ChatRoomUserAdapter
    /**
     * Offset of the most recent request: 0 after a reset, otherwise the adapter's item count at
     * the time of the request.
     */
    private var loadOffset = 0
    /**
     * Set by a reset and cleared by every response, so load-more is held back until the refreshed
     * first page lands.
     */
    private var refreshPending = false

    override fun initView() {
        super.initView()
        mViewBinding.ivBack.click {
            dismiss()
        }
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            // The indicator is stopped at once, before the request returns.
            it.finishRefresh()
            loadList()
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            it.finishLoadMore()
            loadList(false)
        }
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ChatRoomUserAdapter().apply {
            setOnItemClickListener(object :
                BaseListAdapter.ItemClickListener<ItemOnlineUserBinding, ChatRoomUserContainerEntity> {
                override fun onItemClick(
                    view: View,
                    data: ChatRoomUserContainerEntity,
                    position: Int,
                    binding: ItemOnlineUserBinding
                ) {
                    ChatRoomDialogNavigator.showUserCard(roomViewModel, data.user?.id.toString())
                }
            })
        }
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(5f))
        // LiveData hands its current value to a new observer, so when a refresh is already under
        // way the observer below triggers the load; this check stops it from loading twice.
        if (roomViewModel.refreshState.value != true) {
            loadList()
        }
        roomViewModel.refreshState.observe(this) {
            if (it == true) {
                loadList()
            }
        }
        infoViewModel.onlineUsers.observe(this) {
            refreshPending = false
            // loadOffset still holds the offset of the request this answers, as load-more waits
            // while a refresh is pending, so a response for offset 0 replaces the list and any
            // later page is appended.
            adapter.setData(it.list?.toMutableList(), loadOffset == 0)
        }
    }

    // A reset loads from the start; otherwise the next page starts after the items already shown
    fun loadList(reset: Boolean = true) {
        if (!reset && refreshPending) return
        if (reset) refreshPending = true
        loadOffset = if (reset) {
            0
        } else {
            // With 20 rows shown, the next page is requested from offset 20.
            adapter.itemCount
        }
        infoViewModel.getOnlineUserList(roomViewModel.getRoomId().toString(), loadOffset)
    }

    override fun isDialogCancelable() = true

    /**
     * Anchors the dialog to the bottom of the screen, with a height that wraps its content.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

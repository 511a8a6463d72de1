/*
 * Shows a bottom dialog with the pending join requests for the current chat room, and lets the
 * user agree to or reject each one. Each resume, pull-to-refresh and load-more goes through
 * loadMembers, which asks infoViewModel for a page at loadOffset. The requestListResult observer
 * then replaces or extends the adapter's rows. A tap on agree or reject stores the row index in
 * selectedPosition, and the matching result observer removes that row or shows the error message.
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
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.ChatRoomMemberRequestAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.canManageRoom
import com.alsavik.app.chatroom.vm.extend.getRoomId
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomMemberRequestItemBinding
import app.alsavik.alsavik.databinding.ChatRoomMemberRequestListBinding
import j5.BaseBindingDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ChatRoomMemberRequestListDialog : BaseBindingDialog<ChatRoomMemberRequestListBinding>() {

    /**
     * Scoped to the host activity, so the flags set from joinResult are seen outside this dialog.
     */
    private val roomViewModel by activityViewModels<ChatRoomVM>()
    private val infoViewModel by viewModels<ChatRoomInfoVM>()

    private lateinit var adapter: ChatRoomMemberRequestAdapter

    override fun isDialogCancelable(): Boolean = true

    /**
     * Offset of the newest page request: 0 for a refresh, otherwise the number of rows already
     * shown.
     */
    private var loadOffset: Int = 0
    /**
     * Set when a refresh is sent and cleared when any list response arrives; load-more is ignored
     * while it is set.
     */
    private var refreshPending = false
    /**
     * Only the latest tapped index is kept, and the agree and reject observers remove the row at
     * that index.
     */
    private var selectedPosition: Int = -1

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        super.initView()
        // A null or failed join response sets requestPending, and a successful one sets
        // joinedState on the shared room view model.
        infoViewModel.joinResult.observe(this) { response ->
            if (response == null || !response.isSuccess) {
                roomViewModel.requestPending.value = true
            } else {
                roomViewModel.joinedState.value = true
            }
        }
        binding.apply {
            ivBack.click(::onBackClick)
            smartRefreshLayout.setOnRefreshListener(::onRefresh)
            smartRefreshLayout.setOnLoadMoreListener(::onLoadMore)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter = ChatRoomMemberRequestAdapter().apply {
                setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ChatRoomMemberRequestItemBinding, ChatRoomUserContainerEntity> {
                    override fun onItemClick(
                        view: View,
                        data: ChatRoomUserContainerEntity,
                        position: Int,
                        binding: ChatRoomMemberRequestItemBinding
                    ) {
                        selectedPosition = position
                        val user = data.user
                        // Taps on other views in the row only record the position. If user is
                        // null, Kotlin's toString on null sends the text "null" as the id.
                        if (view == binding.ivAgree) infoViewModel.agree(
                            roomViewModel.getRoomId().toString(), user?.id.toString()
                        )
                        else if (view == binding.ivReject) infoViewModel.reject(
                            roomViewModel.getRoomId().toString(), user?.id.toString()
                        )
                    }


                })
            }
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(5f))
            infoViewModel.requestListResult.observe(this@ChatRoomMemberRequestListDialog) { response ->
                refreshPending = false
                if (response.isSuccess) {
                    // The list is replaced only when loadOffset is 0; otherwise the page is
                    // appended to what is already shown. Load-more waits while a refresh is
                    // pending, so loadOffset still belongs to the request this answers.
                    adapter.setData(response.data?.list?.toMutableList(), loadOffset == 0)
                }
            }
            infoViewModel.agreeResult.observe(this@ChatRoomMemberRequestListDialog){ response->
                if (response.isSuccess){
                    adapter.removeItem(selectedPosition)
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }
            infoViewModel.rejectResult.observe(this@ChatRoomMemberRequestListDialog){ response->
                if (response.isSuccess){
                    adapter.removeItem(selectedPosition)
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner stops at once and does not wait for the data to arrive.
        refreshLayout.finishRefresh()
        loadMembers()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        loadMembers(false)
    }

    private fun loadMembers(refresh: Boolean = true) {
        // A load-more that arrives while a refresh is in flight is dropped.
        if (!refresh && refreshPending) return
        if (refresh) refreshPending = true
        // For example, with 20 rows shown, load-more asks for offset 20 and a refresh asks for
        // offset 0.
        loadOffset = if (refresh) 0 else adapter.itemCount
        infoViewModel.getRequestList(
            roomViewModel.getRoomId().toString(), loadOffset
        )
    }

    override fun onResume() {
        super.onResume()
        // The list is only requested for users who can manage the room, and it reloads from offset
        // 0 on every resume.
        if (roomViewModel.canManageRoom()) {
            loadMembers()
        }
    }

}

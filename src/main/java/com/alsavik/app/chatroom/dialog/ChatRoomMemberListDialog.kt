/*
 * Shows a cancelable, bottom-anchored dialog that pages through a chat room's members and, for
 * users who can manage the room, shows how many join requests are waiting. Member pages are
 * requested through ChatRoomInfoVM, and its memberListResult observer either replaces or appends
 * adapter rows depending on the offset last sent. The activity-scoped ChatRoomVM supplies the room
 * id, the permissions and a refresh flag, so a flag set elsewhere reloads the list here. The
 * offset and refreshPending fields tie loadMembers to that observer, which is why every
 * member-list request in this class goes through loadMembers.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.alsavik.alsavik.R

import com.alsavik.app.chatroom.adapter.ChatRoomMemberListAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.canManageMember
import com.alsavik.app.chatroom.vm.extend.canManageRoom
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator

import app.alsavik.alsavik.databinding.ChatRoomMemberItemBinding
import app.alsavik.alsavik.databinding.ChatRoomMemberListBinding

import j5.BaseBindingDialog

import h5.BaseListAdapter
import n5.click

class ChatRoomMemberListDialog : BaseBindingDialog<ChatRoomMemberListBinding>() {

    /**
     * Scoped to the hosting activity, so its state is shared beyond this dialog. infoViewModel is
     * scoped to this dialog alone.
     */
    private val roomViewModel by activityViewModels<ChatRoomVM>()
    private val infoViewModel by viewModels<ChatRoomInfoVM>()
    /**
     * Offset sent with the latest member-list request: 0 for a refresh, otherwise the adapter's
     * row count when the request was made.
     */
    private var offset = 0
    /**
     * Set by a refresh request and cleared when the next memberListResult arrives, whether or not
     * it succeeded.
     */
    private var refreshPending = false
    private lateinit var adapter: ChatRoomMemberListAdapter
    override fun isDialogCancelable(): Boolean = true
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()
        infoViewModel.joinResult.observe(this@ChatRoomMemberListDialog) { statusCode ->
            when (statusCode.isSuccess) {
                // A successful join marks the user as joined. A failed one marks the request
                // as pending again.
                true -> roomViewModel.joinedState.value = true
                else -> roomViewModel.requestPending.value = true
            }
        }
        // Shows zero until requestListResult reports a total.
        mViewBinding.tvRequestList.text = getString(R.string.afg, "0")
        mViewBinding.ivBack.click {
            dismiss()
        }
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            // The spinner is stopped right away rather than when the data arrives.
            it.finishRefresh()
            roomViewModel.apply {
                if (canManageRoom()) {
                    // Only room managers fetch the request count, and always from offset 0.
                    infoViewModel.getRequestList(getRoomId().toString(), 0)
                }
            }
            loadMembers()
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            it.finishLoadMore()
            // Appends the next page. loadMembers drops this request while a refresh is still
            // pending.
            loadMembers(false)
        }
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ChatRoomMemberListAdapter().apply {
            // The adapter calls this for each row to ask whether the current user may manage that
            // member.
            checkManagePermissions = { targetUserId, targetRole ->
                roomViewModel.canManageMember(targetUserId, targetRole)
            }
            setOnItemClickListener(object :
                BaseListAdapter.ItemClickListener<ChatRoomMemberItemBinding, ChatRoomUserContainerEntity> {
                override fun onItemClick(
                    view: View,
                    data: ChatRoomUserContainerEntity,
                    i: Int,
                    binding: ChatRoomMemberItemBinding
                ) {
                    // A tap on the row's settings icon opens the manager menu for that member. Any
                    // other tap on the row opens the user card.
                    if (binding.ivSetting == view) {
                        ChatRoomManagerMenuDialog().withUserContainer(data).show(childFragmentManager)
                        return
                    }
                    ChatRoomDialogNavigator.showUserCard(roomViewModel, data.user?.id.toString())
                }
            })
        }
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(5f))
        mViewBinding.tvRequestList.click {
            ChatRoomMemberRequestListDialog().show(childFragmentManager)
        }
        infoViewModel.memberListResult.observe(this) { response ->
            refreshPending = false
            when {
                // Passing offset == 0 replaces the list only for a first page or a refresh. A
                // later page is appended. This depends on offset still holding the value from the
                // request this response answers, so load-more waits while a refresh is pending.
                response.isSuccess -> adapter.updateData(
                    response.data?.list?.toMutableList(),
                    offset == 0
                )
            }
        }
        infoViewModel.requestListResult.observe(this) { response ->
            when {
                // A missing total is shown as 0.
                response.isSuccess -> mViewBinding.tvRequestList.text =
                    getString(R.string.afg, (response.data?.total ?: 0).toString())
            }
        }
        // Skips the initial load when refreshState is already true. The refreshState observer
        // below fires with that value and loads instead, so only one request is sent.
        if (roomViewModel.refreshState.value != true) {
            loadMembers()
        }
        // Fires on each change and once when subscribing with the current value. Only true
        // triggers a reload, and that reload starts from offset 0.
        roomViewModel.refreshState.observe(this) { dirty ->
            if (dirty == true) {
                loadMembers()
            }
        }
        // Checked once when the view is set up, so it does not change if the user's permissions
        // change while the dialog is open.
        mViewBinding.tvRequestList.visibility = if (!roomViewModel.canManageRoom()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun loadMembers(refresh: Boolean = true) {
        // Example: with 40 rows shown and no refresh pending, load-more requests offset 40 with a
        // page size of 20. During a pending refresh it returns without sending anything.
        if (!refresh && refreshPending) return
        if (refresh) refreshPending = true
        offset = if (refresh) {
            0
        } else {
            adapter.getItemCount()
        }
        infoViewModel.getMemberList(roomViewModel.getRoomId().toString(), offset, 20)
    }

    /**
     * Re-fetches the request count each time the dialog resumes, so managers see a current total.
     */
    override fun onResume() {
        super.onResume()
        roomViewModel.apply {
            if (canManageRoom()) {
                infoViewModel.getRequestList(getRoomId().toString(), 0)
            }
        }
    }
}

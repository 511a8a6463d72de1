/*
 * Shows a bottom dialog listing the room's online users page by page, each with an invite-to-mic
 * button. initView reads dataId from the arguments, wires pull-to-refresh and load-more to
 * loadData, and observes the view model's results. loadData records the paging offset in
 * pageOffset, which the onlineUsers observer reads back to choose between replacing and appending
 * rows. An invite sends the room id, the user id and dataId, and a successful result closes the
 * dialog. withDataId must be called before the dialog is shown, because the value is read only in
 * initView.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.chatroom.adapter.ChatRoomMicInviteAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator
import com.alsavik.app.chatroom.vm.extend.getRoomId
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomMicInviteItemBinding
import app.alsavik.alsavik.databinding.ChatRoomMicInviteListBinding
import j5.BaseBindingDialog

/**
 * 邀请上麦列表弹窗
 */
class ChatRoomMicInviteListDialog : BaseBindingDialog<ChatRoomMicInviteListBinding>() {

    companion object {
        private const val DATA_KEY = "key_data"
    }

    /**
     * Writes into the existing arguments Bundle when there is one, otherwise creates a new one,
     * and returns this so it can be chained.
     */
    fun withDataId(dataId: Int): ChatRoomMicInviteListDialog {
        arguments?.putInt(DATA_KEY, dataId) ?: let {
            val args = Bundle().apply {
                putInt(DATA_KEY, dataId)
            }
            arguments = args
        }
        return this
    }

    // 数据ID，随邀请一并提交
    private var dataId: Int? = null
    private var pageOffset: Int = 0
    private val chatRoomViewModel: ChatRoomVM by activityViewModels()
    private val infoViewModel: ChatRoomInfoVM by viewModels()
    private lateinit var adapter: ChatRoomMicInviteAdapter

    private var cancelOnTouchOutside: Boolean = true

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isDialogCancelable(): Boolean = cancelOnTouchOutside

    /**
     * A fixed width of 320dp, converted to pixels for the current screen density.
     */
    override fun getWidth(): Int = SizeUtils.dp2px(320f)

    override fun initView() {
        super.initView()

        // If an arguments Bundle exists without the key, getInt returns 0, so dataId stays null
        // only when there are no arguments at all.
        arguments?.getInt(DATA_KEY)?.let {
            dataId = it
        }

        binding.tvTitle.text = getString(R.string.af0, "0")

        // Any status other than 1 joins the mic queue, and status 1 leaves it.
        infoViewModel.getMicStatus().observe(this) { status ->
            // 连麦成功关闭麦位队列
            if (status != 1)
                chatRoomViewModel.joinMicQueue()
            else
                chatRoomViewModel.leaveMicQueue()
        }

        binding.smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator is closed at once rather than when the data arrives.
            it.finishRefresh()
            loadData()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            it.finishLoadMore()
            loadData(false)
        }

        val rv = binding.recyclerView
        rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = ChatRoomMicInviteAdapter()
        adapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ChatRoomMicInviteItemBinding, ChatRoomUserContainerEntity> {
            override fun onItemClick(
                v: View,
                data: ChatRoomUserContainerEntity,
                position: Int,
                binding: ChatRoomMicInviteItemBinding
            ) {
                if (v == binding.btnInvite) {
                    // Rows with no user id send no invite.
                    data.user?.id?.let {
                        infoViewModel.inviteMic(
                            chatRoomViewModel.getRoomId().toString(),
                            it.toLong().toString(),
                            dataId
                        )
                    }
                } else {
                    // Any click other than the invite button opens the user's card.
                    ChatRoomDialogNavigator.showUserCard(chatRoomViewModel, data.user?.id.toString())
                }
            }
        })
        rv.addItemDecoration(SpaceItemDecoration().setSpace(5f))
        rv.adapter = adapter
        loadData()

        // The title count is refreshed only for the first page, and that page replaces the list
        // while later pages are appended.
        infoViewModel.onlineUsers.observe(this) {
            if (pageOffset == 0) {
                binding.tvTitle.text = getString(R.string.af0, it.total.toString())
            }
            adapter.setData(it.list?.toMutableList(), pageOffset == 0)
        }

        infoViewModel.inviteMicResult.observe(this) {
            // On success the dialog closes; on failure the server message is shown as a toast.
            if (it.isSuccess) {
                dismiss()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    private fun loadData(refresh: Boolean = true) {
        // A refresh restarts at offset 0, while load-more continues from the rows already shown;
        // with 20 rows loaded, the next request uses offset 20.
        pageOffset = if (refresh) {
            0
        } else {
            adapter.itemCount
        }
        infoViewModel.getOnlineUserList(chatRoomViewModel.getRoomId().toString(), pageOffset)
    }
}

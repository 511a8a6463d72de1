/*
 * A bottom-anchored sheet that shows a chat room's cover, name, id and intro, a six-column grid of
 * members, and follow and join/leave controls. Room state comes from the activity-scoped
 * ChatRoomVM; member-list, join and leave requests go through the dialog's own ChatRoomInfoVM.
 * Clicks start those requests, and LiveData observers registered in initView apply the results
 * back to the view models and the views. The follow icon is driven through two flags, joinedState
 * and requestPending, which the followState observer sets. The submit button's look is recomputed
 * after each room or membership change.
 */
package com.alsavik.app.chatroom.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.ChatRoomMemberAdapter
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator
import com.alsavik.app.chatroom.vm.extend.*
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomInfoBinding
import app.alsavik.alsavik.databinding.ItemChatRoomMemberBinding
import j5.BaseBindingDialog
import image.ImageLoader
import n5.ViewClickUtils

class ChatRoomInfoDialog : BaseBindingDialog<ChatRoomInfoBinding>() {

    /**
     * Scoped to the activity, so this dialog shares room state with the room screen and the child
     * dialogs it opens.
     */
    val chatRoomVm: ChatRoomVM by activityViewModels()

    /**
     * Scoped to this dialog, so its join, leave and member-list results are observed only while
     * the dialog exists.
     */
    val infoVm: ChatRoomInfoVM by viewModels()

    lateinit var memberAdapter: ChatRoomMemberAdapter

    @JvmField
    var cancelable = true

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isDialogCancelable(): Boolean {
        return cancelable
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()

        chatRoomVm.followState.observe(this) {
            // Only a successful follow (true) counts; null and false put the room into the
            // not-followed state.
            if (it == null || it != true) {
                chatRoomVm.requestPending.value = true
            } else {
                chatRoomVm.joinedState.value = true
            }
        }

        memberAdapter = ChatRoomMemberAdapter()
        memberAdapter.onItemClickListener = object : BaseListAdapter.ItemClickListener<ItemChatRoomMemberBinding, ChatRoomUserContainerEntity> {
            override fun onItemClick(
                view: View,
                item: ChatRoomUserContainerEntity,
                position: Int,
                binding: ItemChatRoomMemberBinding
            ) {
                // 点击打开用户属性框
                if (position < (memberAdapter.items?.size ?: 0)) {
                    val item = memberAdapter.items!![position]
                    val entity = item.user
                    ChatRoomDialogNavigator.showUserCard(
                        chatRoomVm,
                        entity?.id.toString()
                    )
                }
            }

        }

        // 模拟数据
        memberAdapter.setData(List(6) { ChatRoomUserContainerEntity(null, null, null, 0, 0, null, null) })

        // Six columns match the six placeholder entries and the page size of 6 in getMemberList,
        // so one page fills one row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        binding.recyclerView.adapter = memberAdapter

        // Owners get neither the follow icon nor the submit button, and the follow click handler
        // also checks this value.
        val isRoomOwner = chatRoomVm.isOwner()
        binding.ivFollow.isVisible = !isRoomOwner
        binding.btnSubmit.isVisible = !isRoomOwner

        ViewClickUtils.setOnSingleClickListener(binding.btnSubmit) {
            val selfStatus = chatRoomVm.getSelfStatus()
            // Status 1 is what a successful join stores, so while that request is outstanding the
            // button does nothing.
            if (selfStatus?.memberRequestStatus == 1) {
                return@setOnSingleClickListener
            }
            // Moderators leave; everyone else asks to join. updateSubmitButton uses the same order
            // of checks for the label.
            if (chatRoomVm.isModerator()) {
                infoVm.leaveMember(chatRoomVm.getRoomId().toString())
            } else {
                infoVm.join(chatRoomVm.getRoomId().toString())
            }
        }

        ViewClickUtils.setOnSingleClickListener(binding.ivFollow) {
            if (isRoomOwner) {
                return@setOnSingleClickListener
            }
            val selfStatus = chatRoomVm.getSelfStatus()
            // Toggles on the server-side follow status; the icon changes only later, through the
            // followState, joinedState and requestPending observers.
            if (selfStatus?.followStatus == true) {
                chatRoomVm.unfollow()
            } else {
                chatRoomVm.follow()
            }
        }

        ViewClickUtils.setOnSingleClickListener(binding.tvRoomId) {
            ClipboardUtils.copyText(
                "RoomId",
                chatRoomVm.getRoomInfo().cuteId
            )
            ToastUtils.showShort(getString(R.string.l))
        }

        ViewClickUtils.setOnSingleClickListener(binding.ivRoomIntroArrow) {
            if (chatRoomVm.canManageRoom()) {
                val dialog = ChatRoomIntroDialog()
                dialog.setOnConfirm {
                    chatRoomVm.modifyChatRoomIntro(it)
                }
                dialog.setIntro(chatRoomVm.getRoomInfo().intro)
                dialog.show(childFragmentManager)
            } else {
                val dialog = ChatRoomIntroduceDialog()
                dialog.show(childFragmentManager)
            }
        }

        ViewClickUtils.setOnSingleClickListener(binding.ivMemberArrow) {
            val dialog = ChatRoomMemberListDialog()
            dialog.show(childFragmentManager)
        }

        // Only true values change the icon, so the two flags set it but never reset it.
        chatRoomVm.joinedState.observe(this) {
            if (it) {
                setFollowIcon(true)
            }
        }
        chatRoomVm.requestPending.observe(this) {
            if (it) {
                setFollowIcon(false)
            }
        }
        chatRoomVm.roomInfo.observe(this) {
            bindRoomInfo(it)
        }
        chatRoomVm.roomEntity.observe(this) {
            // For roles 1, 10 and 50 the icon follows followStatus; other roles leave it as it is.
            val role = it.roomUser?.roomUserStatus!!

            if (role.role == 1
                || role.role == 10
                || role.role == 50
            ) {
                setFollowIcon(role.followStatus)
            }

            updateSubmitButton()
        }
        infoVm.memberListResult.observe(this) {
            memberAdapter.setData(it.data?.list?.toMutableList())
            memberAdapter.notifyDataSetChanged()
        }

        // On success, status 1 is stored locally so that the button switches label and further
        // submits are blocked without a reload.
        infoVm.joinResult.observe(this) {
            if (it.isSuccess) {
                chatRoomVm.setSelfMemberRequest(
                    1
                )
                updateSubmitButton()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
        infoVm.leaveResult.observe(this) {
            if (it.isSuccess) {
                chatRoomVm.setSelfRole(
                    1,
                )
                updateSubmitButton()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }

        // While a PK is running, the first load is skipped; the pkLiveData observer below reloads
        // page 0 whenever a non-null value arrives.
        if (!chatRoomVm.isPkRunning()) {
            // 加载
            infoVm.getMemberList(chatRoomVm.getRoomId().toString(), 0, 6)
        }
        chatRoomVm.pkLiveData.observe(this) {
            if (it != null) {
                infoVm.getMemberList(chatRoomVm.getRoomId().toString(), 0, 6)
            }
        }

        // Runs after all observers are registered, so any update this makes to roomInfo reaches
        // bindRoomInfo.
        chatRoomVm.setRoomInfo(chatRoomVm.getRoomInfo())
    }

    /**
     * The pending request takes priority over the moderator role: a moderator with status 1 still
     * sees the R.string.d label.
     */
    private fun updateSubmitButton() {
        val selfStatus = chatRoomVm.getSelfStatus()
        if (selfStatus?.memberRequestStatus == 1) {
            binding.btnSubmit.text = getString(R.string.d)
            binding.btnSubmit.setBackgroundResource(R.drawable.w4)
        } else if (chatRoomVm.isModerator()) {
            binding.btnSubmit.text = getString(R.string.am)
            binding.btnSubmit.setBackgroundResource(R.drawable.vc)
        } else {
            binding.btnSubmit.text = getString(R.string.z)
            binding.btnSubmit.setBackgroundResource(R.drawable.wc)
        }
    }

    private fun bindRoomInfo(roomInfo: RoomInfoEntity) {
        ImageLoader.load(
            requireContext(),
            roomInfo.icon,
            binding.ivCover,
            0,
            10
        )
        binding.tvRoomName.text = roomInfo.name
        binding.tvRoomId.text = roomInfo.cuteId.toString()
        binding.tvRoomIntro.text = roomInfo.intro
    }

    /**
     * True shows R.mipmap.e5, false shows R.mipmap.e4.
     */
    private fun setFollowIcon(follow: Boolean) {
        if (follow) {
            binding.ivFollow.setImageResource(R.mipmap.e5)
        } else {
            binding.ivFollow.setImageResource(R.mipmap.e4)
        }
    }

}

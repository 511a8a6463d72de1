/*
 * Runs the voice room screen. It reads the room from the launching intent and hands it to the view
 * model. It then reacts to the view model's room info, chat messages and dialog requests. Messages
 * flow from the view model into the message adapter. A dialog request either opens a dialog,
 * leaves the room, or dismisses open dialogs by type. If the intent carries no room, the screen
 * closes at once.
 */
package com.alsavik.app.chatroom

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.ChatRoomMessageAdapter
import com.alsavik.app.chatroom.dialog.ChatRoomGiftDialog
import com.alsavik.app.chatroom.dialog.ChatRoomInfoDialog
import com.alsavik.app.chatroom.dialog.ChatRoomPkResultDialog
import com.alsavik.app.chatroom.dialog.ChatRoomPkStartDialog
import com.alsavik.app.chatroom.dialog.ChatRoomPkStopDialog
import com.alsavik.app.chatroom.dialog.ChatRoomUserInfoDialog
import com.alsavik.app.chatroom.entity.ChatRoomEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.ChatRoomExtras
import com.alsavik.app.chatroom.vm.extend.applyRoomEntity
import androidx.fragment.app.DialogFragment
import databinding.ChatRoomBinding

/**
 * The voice room screen: enters the room passed under "key_data", shows its name and public chat,
 * and shows or hides the room dialogs its view model asks for. The dialogs share [roomViewModel].
 */
class ChatRoomUI : TransparentStatusBar2UI<ChatRoomBinding>() {

    /**
     * viewModels() ties the instance to this activity, so it survives configuration changes.
     */
    val roomViewModel: ChatRoomVM by viewModels()

    val viewBinding: ChatRoomBinding get() = mViewBinding

    private val messageAdapter = ChatRoomMessageAdapter()

    override fun initView() {
        super.initView()
        val manager = LinearLayoutManager(this)
        viewBinding.rvChatMessage.layoutManager = manager
        viewBinding.rvChatMessage.adapter = messageAdapter
        messageAdapter.registerAdapterDataObserver(AutoScrollObserver(manager, this))
        viewBinding.btnNewMessageTip.setOnClickListener { scrollChatToBottom() }
        observeViewModels(roomViewModel)
    }

    override fun initObservers() {
        super.initObservers()
        roomViewModel.roomInfo.observe(this) { viewBinding.tvRoomName.text = it.name }
        roomViewModel.chatMessage.observe(this) { messageAdapter.addMessage(it) }
        roomViewModel.extendHelper.dialogRequest.observe(this) { onDialogRequest(it) }
    }

    override fun initData() {
        super.initData()
        // A missing extra finishes the activity and returns from initData, so nothing below runs
        // without a room.
        val entity = intent.getParcelableExtra<ChatRoomEntity>("key_data") ?: return finish()
        // The room id is passed as text, or as null when the entity has no room.
        roomViewModel.applyRoomEntity(entity, entity.room?.id?.toString())
        // Shows the name from the intent at once; a later roomInfo update replaces it.
        entity.room?.let { viewBinding.tvRoomName.text = it.name }
    }

    /** Shows the newest message and hides the new-message tip. */
    fun scrollChatToBottom() {
        viewBinding.btnNewMessageTip.visibility = View.GONE
        // The guard avoids scrolling to position -1 on an empty list; with 12 messages it scrolls
        // to 11.
        if (messageAdapter.itemCount > 0) viewBinding.rvChatMessage.scrollToPosition(messageAdapter.itemCount - 1)
    }

    private fun onDialogRequest(request: ChatRoomExtras.DialogRequest) {
        when (request.action) {
            ChatRoomExtras.SHOW_USER_CARD -> ChatRoomUserInfoDialog().withUserId(request.userId).show(supportFragmentManager)
            ChatRoomExtras.SHOW_ROOM_INFO -> ChatRoomInfoDialog().show(supportFragmentManager)
            ChatRoomExtras.LEAVE_ROOM -> {
                // The manager leaves the room before the screen finishes.
                ChatRoomManager2.getInstance().leaveRoom()
                finish()
            }
            ChatRoomExtras.HIDE_ALL -> dismissDialogs { true }
            ChatRoomExtras.HIDE_PK -> dismissDialogs {
                it is ChatRoomPkStartDialog || it is ChatRoomPkStopDialog || it is ChatRoomPkResultDialog
            }
            ChatRoomExtras.HIDE_GIFT -> dismissDialogs { it is ChatRoomGiftDialog }
        }
    }

    private fun dismissDialogs(which: (DialogFragment) -> Boolean) {
        // Only DialogFragments held directly by this activity's fragment manager are checked.
        // dismissAllowingStateLoss does not throw after the state has been saved, as dismiss
        // would.
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter(which)
            .forEach { it.dismissAllowingStateLoss() }
    }
}

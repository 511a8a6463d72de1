/*
 * Shows a bottom-sheet menu of room-management actions on one chat-room user: kick out, blacklist,
 * mic invite, invite or remove as member, set or cancel manager, public chat on or off, and mute
 * or unmute. The user comes from the fragment arguments written by withUserContainer, and initView
 * reads it to choose button labels and bind clicks. Destructive actions first put a style on the
 * activity-scoped room view model and show a ChatRoomAlertDialog. Only its confirm listener sends
 * the request. Each result comes back through an observer on the menu view model, which shows a
 * toast and, on success, returns to room info and closes.
 */
package com.alsavik.app.chatroom.dialog

import n5.click
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import j5.BaseBindingDialog
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomManagerMenuVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.ChatRoomDialogNavigator
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.isOwner
import com.alsavik.app.chatroom.vm.extend.refreshRoomInfo
import com.alsavik.app.chatroom.vm.extend.markPendingDialog
import com.alsavik.app.chatroom.vm.extend.showLoading
import com.alsavik.app.entity.ChatRoomAlertStyleEntity
import com.alsavik.app.entity.base.BaseResponse
import databinding.ChatRoomManagerMenuBinding
import g4.MicQueueHelper

class ChatRoomManagerMenuDialog : BaseBindingDialog<ChatRoomManagerMenuBinding>() {

    /**
     * Scoped to the activity, so loading, pending-dialog marks and alert styles set here live on
     * after this dialog is dismissed.
     */
    private val roomViewModel: ChatRoomVM by activityViewModels()
    /**
     * Scoped to this dialog; every request below goes through it, and its results arrive only
     * through the observe callbacks registered in initView.
     */
    private val menuViewModel: ChatRoomManagerMenuVM by viewModels()
    /**
     * Read from the arguments in initView; it stays null when withUserContainer was never called
     * or was given null, and then every status check below falls back to its default.
     */
    private var userContainer: ChatRoomUserContainerEntity? = null

    override fun getGravity() = Gravity.BOTTOM
    override fun getWidth() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        super.initView()

        // A set-manager result reloads the room info, whether it granted or not.
        menuViewModel.observeSetManager(this) { type ->
            if (type.isSuccess) {
                roomViewModel.refreshRoomInfo()
            } else {
                roomViewModel.refreshRoomInfo()
            }
        }

        // API 33 and later use the typed getParcelable overload; older levels use the generic,
        // deprecated form with the same key.
        userContainer = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_USER, ChatRoomUserContainerEntity::class.java)
            } else {
                getParcelable<ChatRoomUserContainerEntity>(KEY_USER)
            }
        }
        // Kotlin's toString on a null receiver gives the text "null", so a missing container, user
        // or id still yields a non-null string that is passed to every action.
        val userId = userContainer?.user?.id.toString()

        mViewBinding.btnKickOut.click { onKickOutClick(userId, it) }
        mViewBinding.btnCancel.click { onCancelClick(it) }

        // The same role value is captured here and handed to the click handlers, so labels and
        // actions are decided from one reading.
        val role = userContainer?.roomUserStatus?.role
        val isManager = MicQueueHelper.isManager(role)
        val canManage = MicQueueHelper.canManage(role)

        // Example: if MicQueueHelper reports that the role can be managed and is a manager, the
        // set-manager button reads "cancel manager" and the invite button reads "remove member".
        // If it can't be managed, only the invite label is set, and the set-manager button keeps
        // its layout text and visibility.
        if (canManage) {
            if (isManager) {
                mViewBinding.btnSetManager.text = getString(R.string.chat_room_cancel_manager)
            } else {
                mViewBinding.btnSetManager.text = getString(R.string.chat_room_set_manager)
            }
            mViewBinding.btnInviteMember.text = getString(R.string.chat_room_remove_member)
            // Only the room owner, as ChatRoomVM reports it, sees the set or cancel manager
            // button.
            mViewBinding.btnSetManager.visibility = if (roomViewModel.isOwner()) View.VISIBLE else View.GONE
        } else {
            mViewBinding.btnInviteMember.text = getString(R.string.chat_room_invite_member)
        }

        // A missing status counts as allowed, so the button then offers to disable public chat.
        // The same default is used for voice below.
        val allowMsg = userContainer?.roomUserStatus?.allowMsg ?: true

        if (allowMsg) {
            mViewBinding.btnEnableChat.text = getString(R.string.chat_room_disable_public_chat)
        } else {
            mViewBinding.btnEnableChat.text = getString(R.string.chat_room_enable_public_chat)
        }

        val allowVoice = userContainer?.roomUserStatus?.allowVoice ?: true

        if (allowVoice) {
            mViewBinding.btnMute.text = getString(R.string.chat_room_mute)
        } else {
            mViewBinding.btnMute.text = getString(R.string.chat_room_unmute)
        }

        mViewBinding.btnAddBlackList.click { onAddBlackListClick(userId, it) }
        mViewBinding.btnInviteMic.click { onInviteMicClick(userId, it) }
        mViewBinding.btnInviteMember.click { onInviteMemberClick(role, userId, it) }
        mViewBinding.btnSetManager.click { onSetManagerClick(role, userId, it) }
        // The flags are the values read when the menu opened. A click acts on that snapshot and
        // not on any later change, and each success path dismisses the menu.
        mViewBinding.btnEnableChat.click { onEnableChatClick(allowMsg, userId, it) }
        mViewBinding.btnMute.click { onMuteClick(allowVoice, userId, it) }

        // One observer per request type. Each handler below toasts the server message, and only a
        // successful response navigates back and closes.
        menuViewModel.observeKickOut(this) { handleKickOutResult(it) }
        menuViewModel.observeBlackList(this) { handleAddBlackListResult(it) }
        menuViewModel.observeInviteMic(this) { handleInviteMicResult(it) }
        menuViewModel.observeInviteJoinMember(this) { handleInviteMemberResult(it) }
        menuViewModel.observeSetManager(this) { handleSetManagerResult(it) }
        menuViewModel.observeCancelManager(this) { handleCancelManagerResult(it) }
        menuViewModel.observeRemoveMember(this) { handleRemoveMemberResult(it) }
        menuViewModel.observeMute(this) { handleMuteResult(it) }
        menuViewModel.observeUnmute(this) { handleUnmuteResult(it) }
        menuViewModel.observeUnablePublicChat(this) { handleUnablePublicChatResult(it) }
        menuViewModel.observeEnablePublicChat(this) { handleEnablePublicChatResult(it) }
    }

    private fun handleKickOutResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterKickOut()
        }
    }

    /**
     * Navigates back to room info first, then marks a pending dialog on the room view model, and
     * dismisses last.
     */
    private fun dismissAfterKickOut() {
        backToRoomDialog()
        roomViewModel.markPendingDialog()
        dismiss()
    }

    private fun handleAddBlackListResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterAddBlackList()
        }
    }

    /**
     * Like the kick-out path, but the room view model also shows its loading state before the
     * pending mark.
     */
    private fun dismissAfterAddBlackList() {
        backToRoomDialog()
        roomViewModel.showLoading()
        roomViewModel.markPendingDialog()
        dismiss()
    }

    /**
     * Every success path runs this before dismiss, so the room-info screen is restored through
     * ChatRoomDialogNavigator.
     */
    private fun backToRoomDialog() {
        ChatRoomDialogNavigator.backToRoomInfo(roomViewModel)
    }

    private fun handleEnablePublicChatResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterRefresh()
        }
    }

    private fun dismissAfterRefresh() {
        backToRoomDialog()
        dismiss()
    }

    /**
     * Unlike the other handlers, this shows a toast only on failure and closes without a toast on
     * success.
     */
    private fun handleInviteMicResult(response: BaseResponse) {
        if (response.isSuccess) {
            dismissAfterInviteMic()
        } else {
            ToastUtils.showShort(response.msg)
        }
    }

    private fun handleInviteMemberResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterInviteMember()
        }
    }

    private fun handleSetManagerResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterSetManager()
        }
    }

    private fun handleCancelManagerResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterCancelManager()
        }
    }

    private fun handleRemoveMemberResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterRemoveMember()
        }
    }

    private fun dismissAfterInviteMic() {
        backToRoomDialog()
        dismiss()
    }

    private fun dismissAfterInviteMember() {
        backToRoomDialog()
        dismiss()
    }

    private fun dismissAfterMute() {
        backToRoomDialog()
        dismiss()
    }

    /**
     * Same sequence as the blacklist path: back, loading, pending mark, then dismiss. The
     * cancel-manager path below repeats it.
     */
    private fun dismissAfterSetManager() {
        backToRoomDialog()
        roomViewModel.showLoading()
        roomViewModel.markPendingDialog()
        dismiss()
    }

    private fun dismissAfterCancelManager() {
        backToRoomDialog()
        roomViewModel.showLoading()
        roomViewModel.markPendingDialog()
        dismiss()
    }

    /**
     * Shows loading but, unlike the manager paths, does not mark a pending dialog.
     */
    private fun dismissAfterRemoveMember() {
        backToRoomDialog()
        roomViewModel.showLoading()
        dismiss()
    }


    /**
     * Kick out needs confirmation. This only builds the alert, and the request is sent later from
     * its confirm listener.
     */
    private fun onKickOutClick(userId: String, v: View) {
        val chatRoomAlertStyle = ChatRoomAlertStyleEntity()
        chatRoomAlertStyle.title = getString(R.string.chat_room_alert_title)
        chatRoomAlertStyle.content = getString(R.string.chat_room_kick_out_tip)
        chatRoomAlertStyle.cancelText = getString(R.string.chat_room_alert_cancel)
        chatRoomAlertStyle.confirmText = getString(R.string.chat_room_alert_confirm)
        chatRoomAlertStyle.confirmListener = View.OnClickListener { v ->
            confirmKickOut(userId, v)
        }

        // The style goes on the shared room view model before the alert is shown.
        roomViewModel.setAlertStyle(chatRoomAlertStyle)
        val chatRoomManagerKickOutDialog = ChatRoomAlertDialog()
        // Uses the child fragment manager, which ties the alert to this dialog's lifecycle.
        chatRoomManagerKickOutDialog.show(childFragmentManager)

    }

    private fun confirmKickOut(userId: String, v: View) {
        menuViewModel.kickOut(roomViewModel.getRoomId().toString(), userId)
    }


    private fun handleUnmuteResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterUnmute()
        }
    }

    /**
     * Unmute, mute, public-chat and mic-invite successes all end with the same two steps, with no
     * loading or pending mark.
     */
    private fun dismissAfterUnmute() {
        backToRoomDialog()
        dismiss()
    }

    private fun dismissAfterUnablePublicChat() {
        backToRoomDialog()
        dismiss()
    }

    private fun handleUnablePublicChatResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterUnablePublicChat()
        }
    }

    /**
     * Closes without navigating back to room info.
     */
    private fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * Same confirm-then-send pattern as kick out, with the blacklist tip as content.
     */
    private fun onAddBlackListClick(userId: String, v: View) {
        val chatRoomAlertStyle = ChatRoomAlertStyleEntity()
        chatRoomAlertStyle.title = getString(R.string.chat_room_alert_title)
        chatRoomAlertStyle.content = getString(R.string.chat_room_add_black_list_tip)
        chatRoomAlertStyle.cancelText = getString(R.string.chat_room_alert_cancel)
        chatRoomAlertStyle.confirmText = getString(R.string.chat_room_alert_confirm)
        chatRoomAlertStyle.confirmListener = View.OnClickListener { v ->
            confirmAddBlackList(userId, v)
        }

        roomViewModel.setAlertStyle(chatRoomAlertStyle)
        val chatRoomManagerAddBlackListDialog = ChatRoomAlertDialog()
        chatRoomManagerAddBlackListDialog.show(childFragmentManager)

    }

    private fun confirmAddBlackList(userId: String, v: View) {
        menuViewModel.addBlackList(roomViewModel.getRoomId().toString(), userId)
    }

    /**
     * Sent at once with no confirmation alert.
     */
    private fun onInviteMicClick(userId: String, v: View) {
        menuViewModel.inviteMic(roomViewModel.getRoomId().toString(), userId)
    }

    private fun handleMuteResult(response: BaseResponse) {
        ToastUtils.showShort(response.msg)
        if (response.isSuccess) {
            dismissAfterMute()
        }
    }

    /**
     * This one button does two things. When the role can be managed, it asks for confirmation and
     * then removes the member. Otherwise it sends inviteJoinMember directly.
     */
    private fun onInviteMemberClick(role: Int?, userId: String, v: View) {
        val canManage = MicQueueHelper.canManage(role)

        if (canManage) {

            val chatRoomAlertStyle = ChatRoomAlertStyleEntity()
            chatRoomAlertStyle.title = getString(R.string.chat_room_alert_title)
            chatRoomAlertStyle.content = getString(R.string.chat_room_remove_member_tip)
            chatRoomAlertStyle.cancelText = getString(R.string.chat_room_alert_cancel)
            chatRoomAlertStyle.confirmText = getString(R.string.chat_room_alert_confirm)
            chatRoomAlertStyle.confirmListener = View.OnClickListener { v ->
                confirmInviteMember(userId, v)
            }

            roomViewModel.setAlertStyle(chatRoomAlertStyle)
            val chatRoomManagerRemoveDialog = ChatRoomAlertDialog()
            chatRoomManagerRemoveDialog.show(childFragmentManager)

        } else {
            menuViewModel.inviteJoinMember(roomViewModel.getRoomId().toString(), userId)
        }
    }

    /**
     * Despite its name, this sends removeMember, and the result arrives at
     * handleRemoveMemberResult.
     */
    private fun confirmInviteMember(userId: String, v: View) {
        menuViewModel.removeMember(roomViewModel.getRoomId().toString(), userId)
    }

    /**
     * A manager gets a confirmation alert whose confirm sends cancelManager. A non-manager is set
     * as manager at once, and that result reaches both setManager observers from initView.
     */
    private fun onSetManagerClick(role: Int?, userId: String, v: View) {
        val isManager = MicQueueHelper.isManager(role)
        if (isManager) {
            val chatRoomAlertStyle = ChatRoomAlertStyleEntity()
            chatRoomAlertStyle.title = getString(R.string.chat_room_alert_title)
            chatRoomAlertStyle.content = getString(R.string.chat_room_cancel_manager_tip)
            chatRoomAlertStyle.cancelText = getString(R.string.chat_room_alert_cancel)
            chatRoomAlertStyle.confirmText = getString(R.string.chat_room_alert_confirm)
            chatRoomAlertStyle.confirmListener = View.OnClickListener { v ->
                confirmSetManager(userId, v)
            }

            roomViewModel.setAlertStyle(chatRoomAlertStyle)
            val chatRoomManagerCancelManagerDialog = ChatRoomAlertDialog()
            chatRoomManagerCancelManagerDialog.show(childFragmentManager)

        } else {
            menuViewModel.setManager(roomViewModel.getRoomId().toString(), userId)
        }
    }

    /**
     * Despite its name, this sends cancelManager, and the result arrives at
     * handleCancelManagerResult.
     */
    private fun confirmSetManager(userId: String, v: View) {
        menuViewModel.cancelManager(roomViewModel.getRoomId().toString(), userId)
    }

    /**
     * It follows the label set in initView: allowMsg true sends unablePublicChat, and false sends
     * enablePublicChat.
     */
    private fun onEnableChatClick(allowMsg: Boolean, userId: String, v: View) {
        if (allowMsg) {
            menuViewModel.unablePublicChat(roomViewModel.getRoomId().toString(), userId)
        } else {
            menuViewModel.enablePublicChat(roomViewModel.getRoomId().toString(), userId)
        }
    }

    /**
     * allowVoice true sends mute, and false sends unmute, in line with the button label.
     */
    private fun onMuteClick(allowVoice: Boolean, userId: String, v: View) {
        if (allowVoice) {
            menuViewModel.mute(roomViewModel.getRoomId().toString(), userId)
        } else {
            menuViewModel.unmute(roomViewModel.getRoomId().toString(), userId)
        }
    }

    /**
     * Call before the dialog is shown, because initView reads the user from these arguments. An
     * existing bundle is reused so its other entries stay, and the method returns this for
     * chaining.
     */
    fun withUserContainer(userContainer: ChatRoomUserContainerEntity?): ChatRoomManagerMenuDialog {
        if (arguments != null) {
            requireArguments().putParcelable(KEY_USER, userContainer)
        } else {
            arguments = Bundle().apply {
                putParcelable(KEY_USER, userContainer)
            }
        }
        return this
    }

    companion object {
        /**
         * The one key shared by withUserContainer and initView.
         */
        private const val KEY_USER = "key_user"
    }
}

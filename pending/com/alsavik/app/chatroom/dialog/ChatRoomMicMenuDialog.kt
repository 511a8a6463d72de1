/*
 * Shows a centered menu of actions for one mic seat in a chat room, only to users who can manage
 * the room. The seat index travels through the fragment arguments under "key_data": setMicIndex
 * stores it before showing, and initView reads it back. initView then looks up the seat entity and
 * its occupant in the activity-scoped ChatRoomVM, picks which buttons appear and sets the lock
 * label. Each button handler calls one view model action for that index and then dismisses the
 * dialog.
 */
package com.alsavik.app.chatroom.dialog

import n5.click
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.canManageRoom
import com.alsavik.app.chatroom.vm.extend.enterMic
import com.alsavik.app.chatroom.vm.extend.getMicQueueEntity
import com.alsavik.app.chatroom.vm.extend.getMicUserContainer
import com.alsavik.app.chatroom.vm.extend.kickMic
import com.alsavik.app.chatroom.vm.extend.lockMic
import com.alsavik.app.chatroom.vm.extend.unlockMic
import g4.MicQueueHelper
import app.alsavik.alsavik.databinding.MenuDialogBinding
import j5.BaseBindingDialog

class ChatRoomMicMenuDialog :
    BaseBindingDialog<MenuDialogBinding>() {

    /**
     * Set from the arguments in initView, and every click handler reads it, so handlers rely on
     * initView having run first.
     */
    var micIndex: Int = 0
    val viewModel: ChatRoomVM by activityViewModels()
    /**
     * Returned by isDialogCancelable, so setting it to false makes the dialog not cancelable.
     */
    var dismissible: Boolean = true

    override fun isDialogCancelable(): Boolean {
        return this.dismissible
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Returns this so the call can be chained before showing. Any existing arguments are kept and
     * only the index is overwritten; for example, setMicIndex(3) stores 3, which initView later
     * reads back.
     */
    fun setMicIndex(index: Int): ChatRoomMicMenuDialog {
        if (arguments != null) {
            requireArguments().putInt("key_data", index)
        } else {
            val bundle = Bundle()
            bundle.putInt("key_data", index)
            arguments = bundle
        }
        return this
    }

    override fun initView() {
        super.initView()

        // With no arguments, the menu falls back to seat 0.
        micIndex = arguments?.getInt("key_data") ?: 0
        val micEntity = viewModel.getMicQueueEntity(micIndex)
        val userContainer = viewModel.getMicUserContainer(micIndex)

        // Users without management rights get no menu, and the dialog closes before any button is
        // wired.
        if (!viewModel.canManageRoom()) {
            dismiss()
            return
        }

        // An occupied seat can only be cleared; an empty one can be taken or offered
        if (micEntity != null && userContainer != null) {
            viewBinding.btnUp.visibility = View.GONE
            viewBinding.btnDown.visibility = View.VISIBLE
            viewBinding.btnInvite.visibility = View.GONE
        } else {
            viewBinding.btnUp.visibility = View.VISIBLE
            viewBinding.btnDown.visibility = View.GONE
            viewBinding.btnInvite.visibility = View.VISIBLE
        }

        // The label is chosen from the lock state when the menu opens. onLockClick checks the same
        // captured entity, so the label matches the action taken.
        if (MicQueueHelper.isLocked(micEntity)) {
            viewBinding.btnLock.text = getString(R.string.ad9)
        } else {
            viewBinding.btnLock.text = getString(R.string.adb)
        }

        viewBinding.btnUp.click { onUpClick(it) }
        viewBinding.btnDown.click { onDownClick(userContainer, it) }
        viewBinding.btnLock.click { onLockClick(micEntity, it) }
        viewBinding.btnInvite.click { onInviteClick(it) }
    }

    private fun onUpClick(view: View) {
        viewModel.enterMic(micIndex)
        dismiss()
    }

    private fun onDownClick(
        userContainer: ChatRoomUserContainerEntity?,
        view: View
    ) {
        // If the seat holds no user, nothing is kicked, but the dialog still closes.
        userContainer?.user?.let { viewModel.kickMic(it.id.toString()) }
        dismiss()
    }

    private fun onLockClick(micEntity: ChatRoomMicQueueEntity?, view: View) {
        if (MicQueueHelper.isLocked(micEntity)) {
            viewModel.unlockMic(micIndex)
        } else {
            viewModel.lockMic(micIndex)
        }
        dismiss()
    }

    private fun onInviteClick(view: View) {
        // Passes the seat index to the invite list dialog and shows it on the activity's fragment
        // manager before this menu closes.
        ChatRoomMicInviteListDialog()
            .withDataId(micIndex)
            .show(requireActivity().supportFragmentManager)
        dismiss()
    }
}

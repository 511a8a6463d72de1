/*
 * Room verification step where the user enters an invite code. An empty field shows an error
 * toast; otherwise the code goes to ChatroomVerifyVM. The VM reports back through
 * invitationResult, a map from which "invitationCode" is read. When that value is non-empty text,
 * the user is routed to the edit-info step with it; otherwise the same toast appears. Every
 * press-down anywhere on the screen hides the soft keyboard. The shared chat room hidden flags are
 * false while the screen is alive.
 */
package com.alsavik.app.chatroom

import n5.click
import android.text.TextUtils
import android.view.MotionEvent
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import binding.ChatroomInviteCodeBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.vm.ChatroomVerifyVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import utils.ToastUtils2

/**
 * 房间认证：填写邀请码
 */
class ChatroomInviteCodeUI : BaseTitle2UI<ChatroomInviteCodeBinding>() {

    private val verifyVM by viewModels<ChatroomVerifyVM>()

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.chat_room_invite_code))
        mViewBinding.tvNext.click{//下一步
            val invitationCode = mViewBinding.etInviteCode.text.toString()
            // Only an empty string is rejected, so input made only of spaces still goes to the VM.
            if (TextUtils.isEmpty(invitationCode)) {
                ToastUtils2.showToast(this, R.string.chat_room_invite_code_error_hint)
            } else {
                verifyVM.verifyInvitation(invitationCode)
            }
        }
        MyApplication.getAppState().isChatRoomUiHidden = false
        MyApplication.getAppState().isChatRoomFloatHidden = false
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(verifyVM)
        observeViewModels(verifyVM)
        verifyVM.invitationResult.observe(this) { result ->
            var invitationCode = ""
            try {
                invitationCode = result["invitationCode"] as String
            } catch (e: Exception) {
                // a missing or non-text code leaves it empty
            }
            if (TextUtils.isEmpty(invitationCode)) {
                ToastUtils2.showToast(this, R.string.chat_room_invite_code_error_hint)
            } else {
                // Sends on the code from the result map, not the text typed into the field.
                ActivityRouteUtils.openVerifyEditInfo(this, invitationCode)
            }
        }
    }

    /**
     * On press-down it hides the keyboard and then dispatches as usual. Other actions go to the
     * window's view tree first and reach onTouchEvent only when nothing there consumed them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard()
            return super.dispatchTouchEvent(ev)
        }

        if (window?.superDispatchTouchEvent(ev) == true) {
            return true
        }
        return onTouchEvent(ev)
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getAppState().isChatRoomUiHidden = true
        MyApplication.getAppState().isChatRoomFloatHidden = true
    }
}

package com.alsavik.app.chatroom

import n5.click
import binding.ChatroomWaitForReviewBinding
import com.blankj.utilcode.util.dadwdwq_2
import com.alsavik.app.base.TransparentStatusBar2UI

class ChatroomWaitForReviewUI : TransparentStatusBar2UI<ChatroomWaitForReviewBinding>() {

    override fun initView() {
        super.initView()
        // Passes the edit-info screen and then the invite-code screen to dwdwdw, then closes this
        // screen.
        mViewBinding.tvOK.click({
            dadwdwq_2.dwdwdw(ChatroomVerifyEditInfoUI::class.java)
            dadwdwq_2.dwdwdw(ChatroomInviteCodeUI::class.java)
            finish()
        })
    }
}

package com.alsavik.app.chatroom

import n5.click
import binding.ChatroomWaitForReviewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.alsavik.app.base.TransparentStatusBar2UI

class ChatroomWaitForReviewUI : TransparentStatusBar2UI<ChatroomWaitForReviewBinding>() {

    override fun initView() {
        super.initView()
        // Passes the edit-info screen and then the invite-code screen to ActivityUtils.finishActivity, then closes this
        // screen.
        mViewBinding.tvOK.click({
            ActivityUtils.finishActivity(ChatroomVerifyEditInfoUI::class.java)
            ActivityUtils.finishActivity(ChatroomInviteCodeUI::class.java)
            finish()
        })
    }
}

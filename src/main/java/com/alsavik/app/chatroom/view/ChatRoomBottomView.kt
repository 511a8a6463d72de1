/*
 * Builds the chat room's bottom bar from an inflated layout and lets the host wire all of its
 * buttons to a single click listener. The host also pushes state into it: an unread-message count
 * for the badge, plus the user's seat and microphone state, which decide whether the mic button
 * shows and which icon it uses.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import databinding.ViewChatRoomBottomBinding
import n5.ViewClickUtils

/**
 * 聊天室底部菜单
 */
class ChatRoomBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewChatRoomBottomBinding.bind(inflate(context, R.layout.aa7, this))

    /**
     * These expose the individual buttons, for example so a caller can compare them against the
     * view handed to the shared click listener.
     */
    fun getBtnMenuView(): View = binding.btnMenu
    fun getBtnMessageView(): View = binding.btnMessage
    fun getBtnMicView(): View = binding.btnMic
    fun getBtnSendView(): View = binding.btnSend
    fun getGiftView(): View = binding.btnGift

    /**
     * All five buttons share one listener, so the listener must tell them apart by the view it
     * receives. Each is registered through ViewClickUtils' single-click helper, not a plain
     * setOnClickListener.
     */
    fun setOnClickListeners(clickListener: OnClickListener) {
        ViewClickUtils.setOnSingleClickListener(binding.btnSend, clickListener)
        ViewClickUtils.setOnSingleClickListener(binding.btnGift, clickListener)
        ViewClickUtils.setOnSingleClickListener(binding.btnMessage, clickListener)
        ViewClickUtils.setOnSingleClickListener(binding.btnMenu, clickListener)
        ViewClickUtils.setOnSingleClickListener(binding.btnMic, clickListener)
    }


    /**
     * 设置消息数量
     */
    fun setMessageCount(count: Int) {
        // The badge is capped for display: 0 or a negative count hides it, 42 shows "42", and 150
        // shows "99+".
        if (count > 0) {
            if (count > 99) {
                binding.tvMessageCount.text = "99+"
            } else {
                binding.tvMessageCount.text = count.toString()
            }
            binding.tvMessageCount.visibility = View.VISIBLE
        } else {
            binding.tvMessageCount.visibility = View.GONE
        }
    }

    /**
     * 设置上麦状态
     */
    fun setMicState(isOnMic: Boolean, isMicrophoneOpen: Boolean) {
        // The icon is still updated while the button is hidden, so it is already correct when the
        // user takes a seat again.
        binding.btnMic.visibility = if (isOnMic) View.VISIBLE else View.GONE
        if (isMicrophoneOpen) {
            binding.btnMic.setImageResource(R.mipmap.f1)
        } else {
            binding.btnMic.setImageResource(R.mipmap.f2)
        }
    }
}

/*
 * Watches insertions into the chat list: it scrolls to the bottom when the user is near the end,
 * and otherwise shows the new-message tip button.
 */
package com.alsavik.app.chatroom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** 聊天列表插入消息时 接近底部则自动滚动至底部 否则显示新消息提示 */
class AutoScrollObserver(
    private val manager: LinearLayoutManager,
    private val ui: ChatRoomUI
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, count: Int) {
        // Index of the last item after the insert. Example: itemCount 20 gives 19, so a last
        // visible position of 17 or more scrolls, and 16 shows the tip.
        val count1 = manager.itemCount - 1
        val position = manager.findLastVisibleItemPosition()
        /** 当最后一条可见消息位置 偏差3条以内 为计算范围 插入消息仍自动滚动置底 */
        if (position >= count1 - 2) ui.scrollChatToBottom()
        else ui.run {
            viewBinding.run {
                btnNewMessageTip.visibility = View.VISIBLE
            }
        }
    }
}

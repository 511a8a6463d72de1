/*
 * Binds system-message entries into a message row. The avatar, title and hidden region badge are
 * fixed for every row, while content, time and an unread badge come from each entry.
 */
package app.lorletor.alsavik.adapter.message

import android.text.TextUtils
import android.view.View
import app.alsavik.binding.MessageItemBinding
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.MessageSystemBean
import base.BaseBindingAdapter

class SystemMessageAdapter :
    BaseBindingAdapter<MessageItemBinding, MessageSystemBean.DataBean.SystemMessageBean>() {
    override fun bindData(
        binding: MessageItemBinding,
        data: MessageSystemBean.DataBean.SystemMessageBean,
        position: Int
    ) {
        binding.civAvatar.setImageResource(R.mipmap.gz)
        binding.civMessageRegion.visibility = View.GONE
        binding.tvNickName.text = context.getText(R.string.a_m)
        val content = data.content
        // Only a null content falls back to the resource string; an empty string is shown as it
        // is.
        binding.tvContent.text = content ?: context.getString(R.string.a8d)
        val updatedAt = data.updatedAt
        // Visibility is decided by updatedAt, but the text displayed is updateTime.
        if (TextUtils.isEmpty(updatedAt)) {
            binding.tvTime.visibility = View.GONE
        } else {
            binding.tvTime.text = data.updateTime
            binding.tvTime.visibility = View.VISIBLE
        }
        // Both branches set visibility explicitly, so a reused row never keeps the badge state of
        // an earlier entry.
        if (data.unreadCount <= 0) {
            binding.tvUnreadNum.visibility = View.GONE
        } else {
            binding.tvUnreadNum.visibility = View.VISIBLE
            // Counts above 99 are capped: 150 shows "99+", 99 shows "99", and zero or a negative
            // count hides the badge.
            if (data.unreadCount > 99) {
                binding.tvUnreadNum.text = "99+"
            } else {
                binding.tvUnreadNum.text = data.unreadCount.toString()
            }
        }
    }
}

package app.chat.adapter

import image.ImageLoader
import app.alsavik.binding.MessageItemBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.entity.ai.AiConversationEntity
import app.notify.TimeFormatter
import android.graphics.Color
import android.view.View
import base.BaseBindingAdapter

class AiConversationItem : BaseBindingAdapter<MessageItemBinding, AiConversationEntity>() {
    override fun bindData(binding: MessageItemBinding, data: AiConversationEntity, i: Int) {
        ImageLoader.load(
            context,
            data.aiDetailEntity.character!!.avatar,
            binding.civAvatar,
            R.mipmap.al
        )
        binding.tvNickName.text = data.aiDetailEntity.character!!.name
        if (data.unreadCount > 0) {
            // Counts above 99 are capped as "99+". For example, 150 shows "99+" and 42 shows "42".
            if (data.unreadCount > 99) {
                binding.tvUnreadNum.text = "99+"
            } else {
                binding.tvUnreadNum.text = data.unreadCount.toString()
            }
            binding.tvUnreadNum.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so no space is reserved when there are no unread
            // messages.
            binding.tvUnreadNum.visibility = View.GONE
        }
        if (data.lastMessage != null) {
            val item = data.lastMessage!!
            binding.tvTime.text = TimeFormatter.format(item.time)
            // Only types 1 and 3 set the content. Any other type keeps the text from the last item
            // this recycled view showed.
            when (item.type) {
                1 -> binding.tvContent.text = item.content
                3 -> binding.tvContent.text = context.getString(R.string.a8o)
            }
            // The colour and the point are reset in both branches because rows are recycled
            // between the two states.
            binding.tvContent.setTextColor(Color.parseColor("#666666"))
            binding.point.visibility = View.GONE
        } else {
            // No messages yet: show the character's short intro instead
            binding.tvTime.text = TimeFormatter.format(System.currentTimeMillis())
            // Throws if info is null when a conversation has no last message.
            binding.tvContent.text = data.aiDetailEntity.info!!.shortIntro
            binding.tvContent.setTextColor(Color.parseColor("#28DC22"))
            binding.point.visibility = View.VISIBLE
        }
    }

    /**
     * The avatar gets the same click handling as the row.
     */
    override fun bindClicks(data: AiConversationEntity, i: Int, binding: MessageItemBinding) {
        super.bindClicks(data, i, binding)
        setClickListener(binding.civAvatar, data, i, binding)
    }
}

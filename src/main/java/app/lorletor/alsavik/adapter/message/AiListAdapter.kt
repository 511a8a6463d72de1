package app.lorletor.alsavik.adapter.message

import image.ImageHelper
import android.view.View
import app.alsavik.binding.AiListBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.entity.ai.AiListEntity
import app.notify.TimeFormatter
import base.BaseBindingAdapter

class AiListAdapter : BaseBindingAdapter<AiListBinding, AiListEntity>() {
    override fun bindData(
        binding: AiListBinding,
        data: AiListEntity,
        position: Int
    ) {


        if (data.list!!.size == 1) {
            binding.view1.root.visibility = View.VISIBLE
            binding.view2.visibility = View.GONE
            val aiCharAndMsg = data.list[0]

            ImageHelper.loadAvatar(
                context,
                aiCharAndMsg.character!!.avatar,
                binding.view1.civAvatar,
                R.mipmap.al
            )
            binding.view1.tvNickName.text = aiCharAndMsg.character!!.name
            val lastMessage = data.lastMessage
            if (lastMessage != null) {
                binding.view1.tvTime.text = TimeFormatter.format(lastMessage.time)
                when (lastMessage.type) {
                    1 -> {
                        binding.view1.tvContent.text = lastMessage.content
                    }

                    3 -> {
                        binding.view1.tvContent.text = context.getString(R.string.a8o)
                    }
                }
                binding.view1.point.visibility = View.GONE
            } else {
                binding.view1.tvTime.text = TimeFormatter.format(System.currentTimeMillis())
                binding.view1.tvContent.text = aiCharAndMsg.info!!.shortIntro
                binding.view1.point.visibility = View.VISIBLE
            }

            if (data.unreadCount > 0) {
                if (data.unreadCount > 99) {
                    binding.view1.tvUnreadNum.text = "99+"
                } else {
                    binding.view1.tvUnreadNum.text = data.unreadCount.toString()
                }
                binding.view1.tvUnreadNum.visibility = View.VISIBLE
            } else {
                binding.view1.tvUnreadNum.visibility = View.GONE

            }
        } else {
            binding.view1.root.visibility = View.GONE
            binding.view2.visibility = View.VISIBLE
            val aiCharAndMsg1 = data.list[0]
            ImageHelper.loadAvatar(
                context, aiCharAndMsg1.character!!.avatar, binding.ivAvatar, R.mipmap.al
            )



            if (data.unreadCount > 0) {
                if (data.unreadCount > 99) {
                    binding.tvUnreadNum1.text = "99+"
                } else {
                    binding.tvUnreadNum1.text = data.unreadCount.toString()
                }
                binding.tvUnreadNum1.visibility = View.VISIBLE
            } else {
                binding.tvUnreadNum1.visibility = View.GONE

            }
        }
    }

    override fun bindClicks(
        data: AiListEntity,
        position: Int,
        binding: AiListBinding
    ) {
        super.bindClicks(data, position, binding)
        if (data.list!!.size == 1) {
            setClickListener(binding.view1.civAvatar, data, position, binding)
        }
    }

}

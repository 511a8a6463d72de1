/*
 * Binds each IM recent contact to a conversation row and reads the contact's profile from the IM
 * user service on every bind. The adapter holds no fields of its own, so a row depends only on the
 * RecentContact and the profile found for it.
 */
package com.alsavik.app.adapter.message

import android.view.View
import app.alsavik.alsavik.databinding.ItemConversationBinding
import app.notify.TimeFormatter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import h5.BaseListAdapter
import image.ImageLoader

/**
 * The IM conversations: the other user's avatar and name (from the IM's profile of the contact),
 * the last message, its time and the unread count (hidden at 0, "99+" above 99). Taps on the avatar
 * and on the rest of the row are both reported, each with the view tapped.
 */
class ConversationAdapter : BaseListAdapter<ItemConversationBinding, RecentContact>() {

    override fun bindView(binding: ItemConversationBinding, data: RecentContact, pos: Int) {
        val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(data.contactId)
        ImageLoader.loadAvatar(context, binding.civAvatar, userInfo?.avatar)
        // When no profile is found, the avatar loader gets null and the name falls back to the
        // contact id.
        binding.tvNickName.text = userInfo?.name ?: data.contactId
        binding.tvContent.text = data.content
        binding.tvTime.text = TimeFormatter.format(data.time)
        // Negative counts are hidden just like zero; a count of 5 shows "5" and 100 shows "99+".
        if (data.unreadCount <= 0) {
            binding.tvUnreadNum.visibility = View.GONE
        } else {
            binding.tvUnreadNum.visibility = View.VISIBLE
            binding.tvUnreadNum.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
        }
    }

    override fun bindClickListener(data: RecentContact, pos: Int, binding: ItemConversationBinding) {
        super.bindClickListener(data, pos, binding)
        // The base registration runs first, then the avatar is registered with the same data,
        // position and binding, so it is reported as its own view.
        setClickListener(binding.civAvatar, data, pos, binding)
    }
}

/*
 * Binds IM recent contacts into message rows. bindData fills each row from the contact's locally
 * cached profile and fetches that profile through NIMRepository when it is missing. setItems
 * reorders the list before the base adapter stores it, and bindClicks adds the avatar as a tap
 * target.
 */
package app.lorletor.alsavik.adapter.message

import android.text.TextUtils
import android.view.View
import app.alsavik.binding.MessageItemBinding
import app.notify.TimeFormatter
import base.BaseBindingAdapter
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.ui.activity.SetRemarksActivity
import com.alsavik.app.mvvm.repository.NIMRepository
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import image.ImageLoader
import utils.JsonUtils

/**
 * The IM conversations on the message tab: the contact's avatar, region and name (the remark set in
 * the chat settings, else the IM's profile of the contact), the last message, its time and the unread count (hidden at 0, "99+"
 * above 99). Taps on the avatar and on the rest of the row are both reported with the view tapped.
 */
class ConversationAdapter : BaseBindingAdapter<MessageItemBinding, RecentContact>() {

    override fun bindData(binding: MessageItemBinding, data: RecentContact, position: Int) {
        // A synchronous lookup in the IM SDK's local user cache; null means this device holds no
        // profile for the contact yet.
        val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(data.contactId)
        if (userInfo == null) {
            // A contact whose profile this device has not fetched yet: the rows are bound again once it arrives.
            NIMRepository.getInstance().fetchUserInfo(data.contactId, { if (it.isNotEmpty()) notifyDataSetChanged() })
        }
        ImageLoader.loadAvatar(context, userInfo?.avatar, binding.civAvatar)
        // With no remark and no cached profile, the row shows the raw contact id; a profile with a
        // null name also falls back to the id.
        binding.tvNickName.text = SetRemarksActivity.remarkOf(data.contactId).ifEmpty { userInfo?.name ?: data.contactId }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.extension)) {
            // Parsed as JSON into NimUserInfoExtend, which supplies the region icon.
            val extension = JsonUtils.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
            binding.civMessageRegion.setImageResource(extension.getRegionIv(context))
            binding.civMessageRegion.visibility = View.VISIBLE
        } else {
            binding.civMessageRegion.visibility = View.GONE
        }
        binding.tvContent.text = data.content
        binding.tvTime.text = TimeFormatter.format(data.time)
        if (data.unreadCount <= 0) {
            binding.tvUnreadNum.visibility = View.GONE
        } else {
            binding.tvUnreadNum.visibility = View.VISIBLE
            // Example: 5 shows "5", 99 shows "99", and 100 shows "99+".
            binding.tvUnreadNum.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
        }
    }

    /** A chat pinned in its settings (the IM's stick-top sessions) is listed first. */
    override fun setItems(items: List<RecentContact>?) {
        val msgService = NIMClient.getService(MsgService::class.java)
        // sortedByDescending on a Boolean puts true first and is stable, so pinned chats come
        // first and each group keeps the order it arrived in; a null list is passed through as
        // null.
        super.setItems(items?.sortedByDescending { msgService.isStickTopSession(it.contactId, it.sessionType) })
    }

    override fun bindClicks(data: RecentContact, position: Int, binding: MessageItemBinding) {
        // The base wiring runs first, then the avatar gets the same listener path with this row's
        // data and position.
        super.bindClicks(data, position, binding)
        setClickListener(binding.civAvatar, data, position, binding)
    }
}

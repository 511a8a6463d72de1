/*
 * convert takes the name from the IM user service and everything else from the RecentContact. The
 * avatar view loads itself from the account id.
 */
package com.alsavik.app.mvp.ui.adapter

import android.text.format.DateUtils
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.view.HeadCivImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService

/**
 * Conversation list rows: the contact's avatar (g9, a child click) and name from their IM profile,
 * the last message, its time and the unread count (hidden at 0). Pages in with load-more.
 */
class MessageAdapter : BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.mvp_contact_item), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.g9)
    }

    override fun convert(holder: BaseViewHolder, item: RecentContact) {
        // When no profile comes back, the contact id stands in as the name.
        val user = NIMClient.getService(UserService::class.java).getUserInfo(item.contactId)
        holder.getView<HeadCivImageView>(R.id.g9).setAccount(item.contactId)
        holder.setText(R.id.mvp_contact_name, user?.name ?: item.contactId)
        holder.setText(R.id.mvp_contact_content, item.content)
        holder.setText(R.id.mvp_contact_time, DateUtils.getRelativeTimeSpanString(item.time))
        holder.setText(R.id.mvp_contact_unread, item.unreadCount.toString())
        // The count is written on every bind and only hidden at 0. Example: 3 shows "3", while 0
        // hides the badge, so a reused row never shows an old count.
        holder.setGone(R.id.mvp_contact_unread, item.unreadCount == 0)
    }
}

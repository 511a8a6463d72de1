/*
 * Each notice is bound in convert. The host reacts to the three child clicks by view id and pages
 * more notices in through the load-more module.
 */
package com.alsavik.app.mvp.ui.adapter

import android.text.format.DateUtils
import android.widget.ImageView
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.NotificationListBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Interaction notices: the first user's avatar (g9) and name, the text (a79, or its translation while
 * shown), a translate button (a8y), the time, and a chat button (yz); g9, yz and a8y are child clicks.
 * Pages in with load-more.
 */
class IteractionIteraAdapter :
    BaseQuickAdapter<NotificationListBean, BaseViewHolder>(R.layout.mvp_interaction_item), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.g9, R.id.yz, R.id.a8y)
    }

    override fun convert(holder: BaseViewHolder, item: NotificationListBean) {
        // Only the first user of a notice is shown. With no users, a null avatar and name are
        // bound.
        val user = item.users?.firstOrNull()
        val avatar = holder.getView<ImageView>(R.id.g9)
        Glide.with(avatar).load(user?.avatar).circleCrop().into(avatar)
        holder.setText(R.id.mvp_interaction_name, user?.nickname)
        // The flag is kept on the item, so the chosen text survives scrolling. Flipping it and
        // rebinding the row swaps the text.
        holder.setText(R.id.a79, if (item.isShowTranslate) item.postContent else item.content)
        // updatedAt is read as epoch milliseconds and shown relative to now, such as "5 minutes
        // ago".
        holder.setText(R.id.mvp_interaction_time, DateUtils.getRelativeTimeSpanString(item.updatedAt))
    }
}

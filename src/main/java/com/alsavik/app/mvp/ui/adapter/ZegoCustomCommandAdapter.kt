/*
 * autoTranslate starts on, and setAutoTranslate rebinds every row, so the whole list switches at
 * once.
 */
package com.alsavik.app.mvp.ui.adapter

import android.view.Gravity
import android.widget.TextView
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.ZegoCustomCommandBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum

/**
 * Text messages sent in a call: own ones on the right, received ones on the left, with the
 * translation below when there is one and auto translation is on.
 */
class ZegoCustomCommandAdapter(data: MutableList<ZegoCustomCommandBean>?) :
    BaseQuickAdapter<ZegoCustomCommandBean, BaseViewHolder>(R.layout.mvp_command_item, data) {

    private var autoTranslate = true

    fun setAutoTranslate(on: Boolean) {
        autoTranslate = on
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ZegoCustomCommandBean) {
        val text = holder.getView<TextView>(R.id.mvp_command_text)
        // Example: content "hi" with translation "hola" shows "hi", then "hola" on the next line.
        // With translation off or empty, only "hi" shows.
        text.text = if (!autoTranslate || item.translation.isNullOrEmpty()) item.content else "${item.content}\n${item.translation}"
        // Outgoing (own) messages align to the end side, all others to the start.
        text.gravity = if (item.direct == MsgDirectionEnum.Out) Gravity.END else Gravity.START
    }
}

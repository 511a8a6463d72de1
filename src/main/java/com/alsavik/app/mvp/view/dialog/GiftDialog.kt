package com.alsavik.app.mvp.view.dialog

import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alsavik.app.mvp.bean.GiftBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.view.GiftView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Gift picker at the bottom of a call: the gifts ([giftList], then the [backpack] ones if any), the
 * coin balance ([gold]) and a send button. Send tells the listener the selected gift's price, its
 * place in the list (-1 when none is selected) and its id.
 */
class GiftDialog(
    activity: FragmentActivity,
    giftList: GiftListBean,
    backpack: List<GiftBean>?,
    gold: String
) : BottomSheetDialog(activity) {

    fun interface OnSendGiftListener {
        fun onSendGift(gold: Long, position: Int, giftId: Int)
    }

    private val gifts = giftList.data?.list.orEmpty() + backpack.orEmpty()
    private val giftView = GiftView(activity)
    private val balanceView = TextView(activity)
    private var sendGiftListener: OnSendGiftListener? = null

    init {
        giftView.setData(false, false, gifts)
        balanceView.text = gold
        val send = Button(activity)
        send.setText(android.R.string.ok)
        send.setOnClickListener {
            val position = gifts.indexOfFirst { it.id == giftView.selectGiftId }
            val price = if (position == -1) 0L else gifts[position].gold
            sendGiftListener?.onSendGift(price, position, giftView.selectGiftId)
        }
        val bar = LinearLayout(activity)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.addView(balanceView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(send)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(giftView)
        root.addView(bar)
        setContentView(root)
    }

    fun setOnSendGiftListener(listener: OnSendGiftListener) {
        sendGiftListener = listener
    }

    /**
     * Send reported as (count, gift id, count) for callers that send by count: the dialog sends one
     * of the selected gift; the id is -1 when none is selected.
     */
    fun setOnSendListener(listener: (Int, Int, Int) -> Unit) {
        setOnSendGiftListener { _, position, giftId -> listener(1, if (position == -1) -1 else giftId, 1) }
    }

    fun updateGold(gold: Long) {
        balanceView.text = gold.toString()
    }
}

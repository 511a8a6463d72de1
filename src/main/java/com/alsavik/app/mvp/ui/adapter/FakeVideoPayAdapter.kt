/*
 * Only the first payment channel of a pack is priced.
 */
package com.alsavik.app.mvp.ui.adapter

import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.RechargeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Gold packs on offer after a simulated call: the gold and the first channel's price. */
class FakeVideoPayAdapter : BaseQuickAdapter<RechargeBean.RechargeItemBean, BaseViewHolder>(R.layout.mvp_pay_item) {

    override fun convert(holder: BaseViewHolder, item: RechargeBean.RechargeItemBean) {
        val price = item.channelList?.firstOrNull()?.price
        holder.setText(R.id.mvp_pay_gold, item.totalGoldNew.toString())
        // toPlainString prints the amount without exponent notation. Example: symbol "$" and money
        // 4.99 show "$4.99"; a pack with no channel shows an empty price.
        holder.setText(R.id.mvp_pay_price, if (price == null) "" else "${price.symbol ?: ""}${price.money.toPlainString()}")
    }
}

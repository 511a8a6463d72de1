/*
 * Binds recharge channel rows, checking the row at selectedIndex and showing each channel's name
 * and formatted price.
 */
package app.recharge

import base.BaseBindingAdapter
import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.RechargeBean
import app.alsavik.binding.ItemVipChannelBinding

class RechargeChannelAdapter : BaseBindingAdapter<ItemVipChannelBinding, RechargeBean.ChannelBean>() {
    var selectedIndex = 0

    override fun bindData(
        binding: ItemVipChannelBinding,
        data: RechargeBean.ChannelBean,
        position: Int,
    ) {
        binding.ivCheckbox.isSelected = selectedIndex == position
        // Divider hidden only on the last row; items must be non-null here.
        binding.line.visibility = if (position != items!!.size - 1) View.VISIBLE else View.GONE
        binding.tvName.text = data.channel?.displayName
        // For example, symbol "$" and money 9.90 give "$9.90" before formatting into R.string.dn.
        binding.tvPrice.text = context.getString(
            R.string.dn,
            "${data.price?.symbol}${data.price?.money?.toPlainString()}"
        )
    }
}

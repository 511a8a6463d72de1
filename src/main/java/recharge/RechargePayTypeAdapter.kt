/*
 * Binds one pay channel row: the channel name and the price as symbol plus money. It also shows
 * the original price, but only when that is above zero. Otherwise the view is hidden, which also
 * resets recycled rows.
 */
package recharge

import android.view.View
import app.alsavik.binding.RechargePayTypeBinding
import base.BaseBindingAdapter
import com.alsavik.app.mvp.bean.RechargeBean
import java.math.BigDecimal

/**
 * The pay channels of one recharge item: channel name and price, and, for a discounted price,
 * the original price it saves on.
 */
class RechargePayTypeAdapter : BaseBindingAdapter<RechargePayTypeBinding, RechargeBean.ChannelBean>() {

    override fun bindData(binding: RechargePayTypeBinding, data: RechargeBean.ChannelBean, position: Int) {
        binding.tvRechargePayTypeChannelName.text = data.channel?.displayName
        val price = data.price
        // A missing price or missing parts show as empty text. toPlainString avoids exponent form,
        // so 1E+1 shows as 10.
        binding.tvRechargePayTypePrice.text = "${price?.symbol ?: ""}${price?.money?.toPlainString() ?: ""}"
        // Kotlin's > uses compareTo, so an original price of 0.00 counts as zero and stays hidden.
        if (price != null && price.originalMoney > BigDecimal.ZERO) {
            binding.tvRechargePayTypeSave.text = "${price.symbol ?: ""}${price.originalMoney.toPlainString()}"
            binding.tvRechargePayTypeSave.visibility = View.VISIBLE
        } else {
            binding.tvRechargePayTypeSave.visibility = View.GONE
        }
    }
}

/*
 * Binds each wallet record's title, description and creation time as given, and formats the
 * amount: 50 becomes "+50", -20 stays "-20", and 0 shows as "0" with no sign.
 */
package app.alsavik.adapter

import app.alsavik.binding.WalletItemBinding
import com.alsavik.app.mvp.bean.WalletDetailBean
import h5.BaseListAdapter

/** The wallet's records, one row each: title, description, time and the signed gold amount. */
class WalletRecordAdapter : BaseListAdapter<WalletItemBinding, WalletDetailBean.DataBean.ListBean>() {

    override fun bindView(binding: WalletItemBinding, data: WalletDetailBean.DataBean.ListBean, pos: Int) {
        binding.tvWalletTitle.text = data.title
        binding.tvWalletDesc.text = data.desc
        binding.tvWalletTime.text = data.createdTime
        // Gold coming in is shown with a plus sign; gold going out already carries its minus.
        binding.tvWalletAmount.text = if (data.amount > 0) "+${data.amount}" else data.amount.toString()
    }
}

/*
 * Binds recharge offers into compact cards. A first-time-only offer gets its own background, a
 * visible title and swapped coin and price colours, while other offers alternate two backgrounds
 * by row. The price comes from the first payment channel. The bonus line is VIP-gear text, a
 * positive +amount with an end icon, or hidden.
 */
package app.alsavik.adapter

import android.graphics.Color
import android.view.View
import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import app.alsavik.binding.RechargeCompactBinding
import com.blankj.utilcode.util.StringUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.RechargeBean
import util.DrawableUtils

class RechargeCompactAdapter : BaseBindingAdapter<RechargeCompactBinding, RechargeBean.RechargeItemBean>() {
    override fun bindData(
        binding: RechargeCompactBinding,
        data: RechargeBean.RechargeItemBean,
        position: Int
    ) {
        binding.tvTitle.visibility = if (data.firstTimeOnly) View.VISIBLE else View.GONE


        // first() needs a non-empty list; a null channelList skips the price text entirely.
        val channel = data.channelList?.first()
        if (data.firstTimeOnly){
            binding.content.setBackgroundResource(R.mipmap.ai)
            binding.tvCoins.setTextColor(Color.WHITE)
            binding.tvPrice.setTextColor(Color.parseColor("#FF0000"))
        }else{
            // Even rows (0, 2, 4) use ag and odd rows use ah, for offers that are not
            // first-time-only.
            if (position %2==0){
                binding.content.setBackgroundResource(R.mipmap.ag)
            }else
                binding.content.setBackgroundResource(R.mipmap.ah)
            binding.tvCoins.setTextColor(Color.parseColor("#FF0000"))
            binding.tvPrice.setTextColor(Color.WHITE)
        }
        binding.tvCoins.text = data.totalGoldNew.toString()
        // Rows 0 to 4 each get their own image; row 5 and every later row share i8.
        when(position){
            0->binding.image.setImageResource(R.mipmap.i3)
            1->binding.image.setImageResource(R.mipmap.i4)
            2->binding.image.setImageResource(R.mipmap.i5)
            3->binding.image.setImageResource(R.mipmap.i6)
            4->binding.image.setImageResource(R.mipmap.i7)
            else->binding.image.setImageResource(R.mipmap.i8)
        }

        channel?.let {
            // With symbol $ and money 4.99 this reads $4.99; toPlainString avoids exponent
            // notation, so 1E+1 prints as 10.
            binding.tvPrice?.setText("${it.price?.symbol}${it.price?.money?.toPlainString()}")
        }

        if (data.vipGear) {
            // Removes any end icon that an earlier bind of this row set in the positive-bonus
            // branch below.
            binding.tvBonus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            // VIP and non-VIP users see the same text; only the selected state differs.
            if (MyApplication.getCurrentUser().isVip) {
                binding.tvBonus.setText(
                    StringUtils.format(
                        "%s+%s",
                        getContext().getString(R.string.a5),
                        data.displayBonusGold.toInt()
                    )
                )
                binding.tvBonus.isSelected = true
            } else {
                binding.tvBonus.setText(
                    StringUtils.format(
                        "%s+%s",
                        getContext().getString(R.string.a5),
                        data.displayBonusGold.toInt()
                    )
                )
                binding.tvBonus.isSelected = false
            }
            binding.tvBonus.visibility = View.VISIBLE
        } else if (data.displayBonusGold > 0) {
            binding.tvBonus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                DrawableUtils.getDrawable(
                    getContext(),
                    R.mipmap.i_
                ),
                null
            )
            binding.tvBonus.text = "+${data.displayBonusGold.toInt()}"
            binding.tvBonus.visibility = View.VISIBLE
            binding.tvBonus.isSelected = true
        } else {
            // Hiding the line here keeps a rebound row from showing an earlier offer's bonus.
            binding.tvBonus.visibility = View.GONE
        }

    }

}

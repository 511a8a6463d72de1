/*
 * Binds recharge offers into product cards and sets a 0.848 aspect ratio on each card at the end
 * of every bind. A first-time-only offer gets its own background, a title and swapped coin and
 * price colours, while other offers alternate two backgrounds by row parity. The price text comes
 * from the first payment channel. The bonus line is VIP-gear text, a positive +amount with an end
 * icon, or hidden.
 */
package app.alsavik.adapter

import android.graphics.Color
import android.view.View
import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import app.alsavik.binding.ProductItemBinding
import com.blankj.utilcode.util.StringUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.RechargeBean
import util.DrawableUtils

class RechargeItemAdapter : BaseBindingAdapter<ProductItemBinding, RechargeBean.RechargeItemBean>() {
    override fun bindData(
        binding: ProductItemBinding,
        data: RechargeBean.RechargeItemBean,
        position: Int
    ) {
        binding.tvTitle.visibility = if (data.firstTimeOnly) View.VISIBLE else View.GONE


        // first() requires a non-empty channel list; when channelList is null, the price is not
        // set.
        val channel = data.channelList?.first()
        if (data.firstTimeOnly){
            binding.content.setBackgroundResource(R.mipmap.ai)
            binding.tvCoins.setTextColor(Color.WHITE)
            binding.tvPrice.setTextColor(Color.parseColor("#FF0000"))
        }else{
            // For regular offers, rows 0, 2 and 4 get ag and rows 1 and 3 get ah.
            if (position %2==0){
                binding.content.setBackgroundResource(R.mipmap.ag)
            }else
                binding.content.setBackgroundResource(R.mipmap.ah)
            binding.tvCoins.setTextColor(Color.parseColor("#FF0000"))
            binding.tvPrice.setTextColor(Color.WHITE)
        }

        binding.tvTitle.visibility = if (data.firstTimeOnly) View.VISIBLE else View.GONE
        binding.tvCoins.text = data.totalGoldNew.toString()
        // Each of the first five rows has a distinct image; from row 5 onward all rows show i8.
        when(position){
            0->binding.image.setImageResource(R.mipmap.i3)
            1->binding.image.setImageResource(R.mipmap.i4)
            2->binding.image.setImageResource(R.mipmap.i5)
            3->binding.image.setImageResource(R.mipmap.i6)
            4->binding.image.setImageResource(R.mipmap.i7)
            else->binding.image.setImageResource(R.mipmap.i8)
        }

        channel?.let {
            // A symbol of $ with money 4.99 gives $4.99; toPlainString keeps the amount out of
            // exponent form.
            binding.tvPrice.setText("${it.price?.symbol}${it.price?.money?.toPlainString()}")

        }

        if (data.vipGear) {
            // VIP-gear bonuses carry no icon, so any icon left from an earlier bind is cleared.
            binding.tvBonus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            // Both users get identical text; the VIP flag only switches the selected state.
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
            binding.tvBonus.visibility = View.GONE
        }

        binding.content.setAspectRatio(0.848f)
    }

}

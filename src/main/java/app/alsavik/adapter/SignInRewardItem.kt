/*
 * Shows the sign-in reward tiers four to a row, each with an icon chosen by day, an amount and a
 * day label. getItemHeight works out the cell height from the screen width and stores it, and
 * onAttached applies that stored height. Every tier whose day is at or below selectedDay is drawn
 * dimmed, checked and selected.
 */
package app.alsavik.adapter

import app.alsavik.binding.PriceDayItemBinding
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.SignInConfigBean
import base.BaseBindingAdapter

class SignInRewardItem : BaseBindingAdapter<PriceDayItemBinding, SignInConfigBean.ConfigBean>() {
    private var itemHeight: Int = 0
    private var selectedDay: Int = 0

    override fun bindData(
        viewBinding: PriceDayItemBinding,
        model: SignInConfigBean.ConfigBean,
        position: Int
    ) {
        // Days 3, 7, 14 and 21 each get their own icon; any other day uses the same icon as day
        // 21.
        when (model.day) {
            3 -> {
                viewBinding.imageView.setImageResource(R.mipmap.gl)
            }
            7 -> {
                viewBinding.imageView.setImageResource(R.mipmap.gm)
            }
            14 -> {
                viewBinding.imageView.setImageResource(R.mipmap.gn)
            }
            21 -> {
                viewBinding.imageView.setImageResource(R.mipmap.go)
            }
            else -> {
                viewBinding.imageView.setImageResource(R.mipmap.go)
            }
        }
        viewBinding.tvPrice.text = "x${model.amount}"
        viewBinding.tvDay.text = "${model.day} Days"

        // With selectedDay at 0, which is the default, no tier with a positive day is marked.
        if (model.day <= selectedDay) {
            viewBinding.imageView.alpha = 0.4f
            viewBinding.ivCheck.setImageResource(R.mipmap.gr)
            viewBinding.ivCheck.visibility = View.VISIBLE
            viewBinding.viewContent.isSelected = true
        } else {
            viewBinding.viewContent.isSelected = false
            viewBinding.imageView.alpha = 1f
            viewBinding.ivCheck.visibility = View.GONE
        }
    }

    override fun onAttached(binding: PriceDayItemBinding) {
        super.onAttached(binding)
        // Uses the height last stored by getItemHeight, which stays 0 until that method has been
        // called; the width of -1 is match parent.
        binding.viewContent.layoutParams = ConstraintLayout.LayoutParams(-1, itemHeight)
    }

    fun setSelectedDay(day: Int) {
        selectedDay = day
    }

    override fun getItemHeight(): Int {
        // With a 1080px wide screen at density 3, 101dp is 303px, so (1080 - 303) / 4 gives 194px
        // after integer division.
        val space = 27f + 74f
        // 一行四个
        itemHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(space)) / 4
        return itemHeight
    }
}

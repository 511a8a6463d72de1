/*
 * Binds daily sign-in rewards as cells labelled DAY1, DAY2 and so on, with an image chosen by
 * reward type and an amount prefixed with x. Cells covered by signInStatus are dimmed and marked.
 * Each cell's width is a fifth of the screen width after subtracting 98dp.
 */
package app.alsavik.adapter

import android.view.View
import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import app.alsavik.binding.DayPriceItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.SignInConfigBean

class SignInAdapter : BaseBindingAdapter<DayPriceItemBinding, SignInConfigBean.ConfigBean>() {
    private var cellWidth = 0
    var signInStatus: List<Int>? = null
    override fun bindData(binding: DayPriceItemBinding, data: SignInConfigBean.ConfigBean, position: Int) {
        binding.imageView.setImageResource(if (data.type == 1) R.mipmap.gs else R.mipmap.gt)
        // An amount of 50 reads x50.
        binding.tvPrice.text = "x${data.amount}"
        binding.tvDay.text = "DAY${position + 1}"

        // A status of 1 shows gx, any other value shows gu; cells past the end of the list, or all
        // cells when it is null or empty, stay undimmed with the mark hidden.
        if (!signInStatus.isNullOrEmpty() && position<signInStatus!!.size){
            binding.imageView.alpha =0.4f
            if (signInStatus!![position] == 1){
                binding.ivCheck.setImageResource(R.mipmap.gx)
            }else{
                binding.ivCheck.setImageResource(R.mipmap.gu)
            }
            binding.ivCheck.visibility =View.VISIBLE
        }else{
            binding.imageView.alpha =1f
            binding.ivCheck.visibility =View.GONE
        }

    }

    override fun getItemWidth(): Int {
        val itemMargin = SizeUtils.dp2px(98f)
        // Integer division: a 1080 px screen at density 3 gives (1080 − 294) / 5 = 157 px.
        cellWidth = (ScreenUtils.getScreenWidth() -itemMargin)/5
        return cellWidth
    }
}

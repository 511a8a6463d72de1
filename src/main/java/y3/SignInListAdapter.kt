/*
 * Binds one cell per configured day, showing the day number taken from the position and the amount
 * prefixed with x. setCheckInList supplies the check-in list, which decides the cells that are
 * dimmed and marked.
 */
package y3

import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.DayPriceItemBinding
import com.alsavik.app.mvp.bean.SignInConfigBean
import h5.BaseListAdapter

/**
 * The daily sign-in grid: one cell per day of the round with its award; days already passed are
 * dimmed and marked signed in (1) or missed (anything else) from the check-in list.
 */
class SignInListAdapter : BaseListAdapter<DayPriceItemBinding, SignInConfigBean.ConfigBean>() {

    private var checkedDays: MutableList<Int>? = null

    fun getCheckInList(): MutableList<Int>? = checkedDays

    /**
     * Every cell is redrawn, since any day's mark may change with the new list; passing null
     * clears all marks.
     */
    fun setCheckInList(list: MutableList<Int>?) {
        checkedDays = list
        notifyDataSetChanged()
    }

    override fun bindView(binding: DayPriceItemBinding, data: SignInConfigBean.ConfigBean, pos: Int) {
        binding.imageView.setImageResource(if (data.type == 1) R.mipmap.gs else R.mipmap.gt)
        binding.tvPrice.text = "x${data.amount}"
        binding.tvDay.text = "DAY${pos + 1}"
        val checked = checkedDays
        // Entries map to days by index, so a list of 3 marks DAY1 to DAY3 and leaves later days
        // plain.
        if (checked != null && pos < checked.size) {
            binding.imageView.alpha = 0.4f
            binding.ivCheck.setImageResource(if (checked[pos] == 1) R.mipmap.gx else R.mipmap.gu)
            binding.ivCheck.visibility = View.VISIBLE
        } else {
            binding.imageView.alpha = 1f
            binding.ivCheck.visibility = View.GONE
        }
    }
}

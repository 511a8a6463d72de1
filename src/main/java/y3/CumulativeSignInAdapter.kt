/*
 * Binds each milestone's icon, amount and day label, and marks it reached by comparing its day
 * with the count given to setDayCount.
 */
package y3

import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.PriceDayItemBinding
import com.alsavik.app.mvp.bean.SignInConfigBean
import h5.BaseListAdapter

/**
 * The milestone awards of the sign-in round (after 3, 7, 14, 21... days); a milestone whose day
 * is not above the signed-in day count is shown as reached.
 */
class CumulativeSignInAdapter : BaseListAdapter<PriceDayItemBinding, SignInConfigBean.ConfigBean>() {

    private var dayCount = 0

    /** Takes effect on the next bind; callers refresh the list themselves. */
    fun setDayCount(count: Int) {
        dayCount = count
    }

    override fun bindView(binding: PriceDayItemBinding, data: SignInConfigBean.ConfigBean, pos: Int) {
        // Days 3, 7 and 14 each have their own icon; every other day shares the last one.
        binding.imageView.setImageResource(
            when (data.day) {
                3 -> R.mipmap.gl
                7 -> R.mipmap.gm
                14 -> R.mipmap.gn
                else -> R.mipmap.go
            }
        )
        // An amount of 50 reads "x50".
        binding.tvPrice.text = "x${data.amount}"
        binding.tvDay.text = "${data.day} Days"
        // With dayCount 7, days 3 and 7 are reached and day 14 is not.
        val reached = data.day <= dayCount
        binding.viewContent.isSelected = reached
        binding.imageView.alpha = if (reached) 0.4f else 1f
        binding.ivCheck.setImageResource(R.mipmap.gr)
        // Set on every bind, so a reused row doesn't keep the check mark of a reached milestone.
        binding.ivCheck.visibility = if (reached) View.VISIBLE else View.GONE
    }
}

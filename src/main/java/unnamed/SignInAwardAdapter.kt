/*
 * Binds each award row of a sign-in list. The first three positions get fixed day labels, and the
 * image is chosen by the award type. Rows whose day is at or before currentDay are dimmed and
 * marked as signed.
 */
package unnamed

import app.alsavik.binding.ItemSignInBinding
import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.entity.AwardEntity
import com.blankj.utilcode.util.SizeUtils
import base.BaseBindingAdapter

class SignInAwardAdapter : BaseBindingAdapter<ItemSignInBinding, AwardEntity>() {
    /**
     * This is compared with each item's day at bind time, so changing it only affects rows bound
     * afterwards. With the default of 0, only days of 0 or less appear signed.
     */
    var currentDay = 0
    override fun bindData(binding: ItemSignInBinding, data: AwardEntity, position: Int) {
        binding.tvDay.text = when (position) {
                0 -> getContext().getString(R.string.d8)
                1 -> getContext().getString(R.string.d9)
                2 -> getContext().getString(R.string.d_)
                else -> ""
            }
        binding.image.setImageResource(if (data.type == 1) R.mipmap.bx else R.mipmap.by)
        binding.tvCoin.text = data.awardAmount
        // For example, with day 3 and currentDay 3, the row is dimmed to 0.4 and the mark is
        // shown. The else branch resets both, because a reused view would otherwise keep the old
        // state.
        if (data.day <= currentDay) {
            binding.image.alpha = 0.4f
            binding.ivSignIn.setImageResource(R.mipmap.gr)
            binding.ivSignIn.visibility = View.VISIBLE
        } else {
            binding.image.alpha = 1f
            binding.ivSignIn.visibility = View.GONE
        }
    }

    override fun getItemHeight(): Int {
        return SizeUtils.dp2px(54f)
    }
}

/*
 * Binds one award cell per position, labelled DAY1 onward. Each cell whose position falls inside
 * checkedList is dimmed to 40% and marked by that entry's value; every other cell shows at full
 * opacity with no mark.
 */
package y3

import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.AwardItemBinding
import com.alsavik.app.entity.AwardEntity
import h5.BaseListAdapter

/**
 * The 7-day recharge sign-in grid: each day's award; days in [checkedList] are dimmed and marked
 * signed in (1) or missed (anything else).
 */
class SignInAdapter : BaseListAdapter<AwardItemBinding, AwardEntity>() {

    /**
     * Read only when a cell binds. Nothing here redraws the grid when the list is replaced, so
     * changes show on the next bind.
     */
    var checkedList: MutableList<Int>? = null

    override fun bindView(binding: AwardItemBinding, data: AwardEntity, pos: Int) {
        binding.text1.text = "DAY${pos + 1}"
        binding.image.setImageResource(if (data.type == 1) R.mipmap.bx else R.mipmap.by)
        binding.tvContent.text = data.awardAmount
        val checked = checkedList
        if (checked != null && pos < checked.size) {
            binding.image.alpha = 0.4f
            binding.ivSignIn.setImageResource(if (checked[pos] == 1) R.mipmap.gx else R.mipmap.gu)
            binding.ivSignIn.visibility = View.VISIBLE
        } else {
            binding.image.alpha = 1f
            binding.ivSignIn.visibility = View.GONE
        }
    }
}

/*
 * Binds each AwardEntity into an AwardItemBinding row: a label chosen by row index, an image
 * chosen by reward type, and, for rows that signInStatus covers, a dimmed image with a status
 * mark. signInStatus is read only in bindData, so it must be set before rows are bound.
 */
package app.alsavik.adapter

import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.entity.AwardEntity
import base.BaseBindingAdapter
import app.alsavik.binding.AwardItemBinding
import com.blankj.utilcode.util.SizeUtils

class AwardAdapter : BaseBindingAdapter<AwardItemBinding, AwardEntity>() {
    var signInStatus: List<Int>? = null

    override fun bindData(binding: AwardItemBinding, data: AwardEntity, position: Int) {
        // Rows 0 to 6 each get their own string; any later row gets empty text.
        binding.text1.text = when (position) {
            0 -> getContext().getString(R.string.cy)
            1 -> getContext().getString(R.string.cz)
            2 -> getContext().getString(R.string.d0)
            3 -> getContext().getString(R.string.d1)
            4 -> getContext().getString(R.string.d2)
            5 -> getContext().getString(R.string.d3)
            6 -> getContext().getString(R.string.d4)
            else -> ""
        }


        // A type of 1 shows bx; any other type, including unknown ones, shows by.
        binding.image.setImageResource(if (data.type == 1) R.mipmap.bx else R.mipmap.by)
        binding.tvContent.text = data.awardAmount

        // With signInStatus [1, 0], rows 0 and 1 are dimmed to 0.4 and show gx and gu, while row 2
        // keeps full alpha with the mark hidden. Both branches set alpha and visibility, so a
        // rebound row keeps nothing from its earlier bind.
        if (!signInStatus.isNullOrEmpty() && position<signInStatus!!.size){
            binding.image.alpha =0.4f
            if (signInStatus!![position] == 1){
                binding.ivSignIn.setImageResource(R.mipmap.gx)
            }else{
                binding.ivSignIn.setImageResource(R.mipmap.gu)
            }

            binding.ivSignIn.visibility =View.VISIBLE
        }else{
            binding.image.alpha =1f
            binding.ivSignIn.visibility =View.GONE
        }

    }

    override fun getItemHeight(): Int {
        return SizeUtils.dp2px(76f)
    }
}

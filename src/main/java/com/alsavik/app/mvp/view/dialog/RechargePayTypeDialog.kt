/*
 * Shows a recharge item's amount and its payment channels in a dialog anchored to the screen
 * bottom at 70 percent of the screen width, and reports the channel the user taps. The
 * constructor's payType picks whether the header shows gold or VIP days. The item supplies both
 * that value and channelList. The caller sets listener to receive the chosen channel, and with no
 * listener a tap does nothing.
 */
package com.alsavik.app.mvp.view.dialog

import base.BaseBindingAdapter
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import base.BaseDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.RechargeBean
import app.alsavik.binding.RechargePayTypeBinding
import databinding.RechargePayTypeDialogBinding
import recharge.RechargePayTypeAdapter
import utils.ResourceUtils

class RechargePayTypeDialog(
    var payType : Int = 0,
    val item: RechargeBean.RechargeItemBean = RechargeBean.RechargeItemBean()
) : BaseDialogFragment<RechargePayTypeDialogBinding>() {


    /**
     * The listener may be set any time before a tap, because it is read at click time rather than
     * in initView.
     */
    var listener: OnPayTypeSelectListener? = null
    private lateinit var rechargePayTypeAdapter: RechargePayTypeAdapter
    fun interface OnPayTypeSelectListener {
        fun onChannelSelected(channel: RechargeBean.ChannelBean)
    }


    override fun initView() {
        binding.ivRechargePayType.setImageResource(R.mipmap.cy)
        // 0: gold amount, 1: duration in days
        if (payType == 0) {
            binding.tvRechargePayType.paint.isFakeBoldText = false
            binding.tvRechargePayType.text = item.totalGoldNew.toString()
        }else if (payType == 1) {
            binding.tvRechargePayType.paint.isFakeBoldText = true
            val vipDays = getString(R.string.xf, item.durationDay.toString())
            binding.tvRechargePayType.text = vipDays
        }
        binding.rvRechargePayType.layoutManager =
            LinearLayoutManager(context)
        binding.rvRechargePayType.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 16 dp bottom gap under every row, the last one included.
                outRect.set(0, 0, 0, ResourceUtils.dp2px(requireContext(), 16f))
            }
        })

        val rechargeBean = item
        val list = rechargeBean.channelList

        // A new adapter is made on each initView. The channel list is copied into a mutable list,
        // and the click binder is attached after the adapter is set on the list.
        rechargePayTypeAdapter = RechargePayTypeAdapter()
        rechargePayTypeAdapter.setItems(list?.toMutableList())
        binding.rvRechargePayType.adapter = rechargePayTypeAdapter

        rechargePayTypeAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<RechargePayTypeBinding, RechargeBean.ChannelBean>() {
            override fun onItemClick(
                v: View,
                item: RechargeBean.ChannelBean,
                position: Int,
                binding: RechargePayTypeBinding
            ) {
                listener?.onChannelSelected(item)
            }
        })
    }

    override fun getDialogWidth(): Int {
        // Seven tenths of the value from ScreenUtils.getScreenWidth, e.g. 1080 gives 756.
        return (ScreenUtils.getScreenWidth() * 0.7).toInt()
    }
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

}

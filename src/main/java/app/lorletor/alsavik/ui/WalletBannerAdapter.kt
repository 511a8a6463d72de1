/*
 * Binds each page of the VIP benefits banner on the wallet screen. Each page's icon, title and tip
 * come from its bean. A shared tip line is built from the price of the first channel of the first
 * recharge item in the screen's view model, with the "VIP" text and the price shown in red. The
 * tip is rebuilt on every bind, so the screen has to notify the adapter when the price data
 * changes. A click on any page goes back to the owning screen to open the VIP page.
 */
package app.lorletor.alsavik.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import app.banner.BaseBannerAdapter
import app.banner.BannerViewHolder
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.VipBannerBean
import widget.DebounceClickListener

/**
 * walletUi is kept for three things: reading vipPriceData, resolving strings and handling page
 * clicks.
 */
class WalletBannerAdapter(datas: List<VipBannerBean?>, private val walletUi: WalletUI) :
    BaseBannerAdapter<VipBannerBean?>(
        datas
    ) {

    override fun onBindView(
        holder: BannerViewHolder?, data: VipBannerBean?, position: Int, pageSize: Int
    ) {
        val ivBannerIcon = holder?.itemView?.findViewById<ImageView?>(R.id.n7)
        val tvBannerTitle = holder?.itemView?.findViewById<TextView?>(R.id.a3a)
        val tvBannerTip = holder?.itemView?.findViewById<TextView?>(R.id.a3b)
        val tvVipTip = holder?.itemView?.findViewById<TextView?>(R.id.e6)
        // Any exception here is swallowed: an empty or null list, a missing view, or a search
        // result of -1. The tip then keeps its earlier text, and the page's own fields below are
        // still bound.
        try {
            if (walletUi.walletViewModel.vipPriceData.value != null) {
                // price of the first channel of the first recharge item
                val currentRecharge =
                    walletUi.walletViewModel.vipPriceData.value!!.list!!.first()
                        .channelList!!
                        .first()
                // The symbol and the plain money value are joined before formatting into
                // R.string.dn. For example, "$" and 4.99 give "$4.99".
                val price =
                    walletUi.getString(R.string.dn, "${currentRecharge.price?.symbol}${currentRecharge.price?.money?.toPlainString()}")
                val priceColor = ("#FF0000").toColorInt()
                val tip = walletUi.getString(
                    R.string.w6,
                    price
                )
                val styledText = SpannableString(tip)

                // indexOf returns -1 when the text is missing; setSpan then throws, and the catch
                // below skips setting the tip.
                val vipStart = styledText.indexOf("VIP")
                val priceStart = styledText.indexOf(price)

                // The span length of 3 is the length of "VIP", so only those letters are colored.
                styledText.setSpan(
                    ForegroundColorSpan(priceColor),
                    vipStart,
                    vipStart + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                styledText.setSpan(
                    ForegroundColorSpan(priceColor),
                    priceStart,
                    priceStart + price.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                tvVipTip!!.text = styledText
            }
        } catch (_: Exception) {
        }
        // A null bean leaves the icon, title and tip views unchanged.
        data?.let {
            ivBannerIcon?.setImageResource(it.icon1)
            tvBannerTitle?.text = it.tip1
            tvBannerTip?.text = it.tip2
        }
        // The listener is replaced on each bind, so a recycled view never keeps an older page's
        // handler.
        holder?.itemView?.setOnClickListener(
            DebounceClickListener(holder.itemView, 1000L) {
                walletUi.openVipPage()
            }
        )
    }
}

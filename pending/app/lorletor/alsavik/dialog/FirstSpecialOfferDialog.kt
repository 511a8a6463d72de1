/*
 * Shows a first-recharge offer dialog that displays the first recharge item's coin total and first
 * channel's price, loops an optional muted video, and runs payment through WalletVM. The price is
 * filled at once from the application's cached list, then again when the rechargeData observer
 * receives the result of requestRechargeList. A buy click pays straight away when the item has one
 * channel, or opens RechargePayTypeDialog otherwise. Google Pay channels go through
 * launchGooglePay; other channels create an order, and the order's type decides whether a web page
 * or a deep link is opened. Back in onResume, a pending order's status is queried, and onDismiss
 * passes paySuccess to the listener set by withOnDismissListener.
 */
package app.lorletor.alsavik.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import databinding.FirstSpecialOfferBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvvm.vm.WalletVM
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.example.common.base.ui.BaseUI
import base.BaseDialogFragment

class FirstSpecialOfferDialog :
    BaseDialogFragment<FirstSpecialOfferBinding>() {
    private val walletVm: WalletVM by viewModels()
    private var payDialog: RechargePayTypeDialog? = null
    private var player: ExoPlayer? = null
    /**
     * Passed as the source value to both launchGooglePay and createOrder.
     */
    private val fromTag = "from=firstRechargePrompt"
    private var onDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Last order from payOrder, kept so onResume can poll its status after the user returns from
     * an outside payment page; cleared once a status query itself succeeds.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Becomes true on either success path, payResult or payStatus, and is the value given to
     * onDismissListener.
     */
    private var paySuccess = false
    private var selectedChannel: RechargeBean.ChannelBean? = null

    override fun initView() {
        super.initView()
        val tag = FirstSpecialOfferDialog::class.java.simpleName
        walletVm.setPageName(tag)
        // Assigning flags replaces every existing paint flag, so anti-aliasing has to be set again
        // next to strike-through.
        viewBinding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        viewBinding.btnBuy.setOnClickListener(DebounceClickListener(viewBinding.btnBuy, 1000L) { view ->
            onBuyClick(view)
        })
        viewBinding.ivClose.setOnClickListener(DebounceClickListener(viewBinding.ivClose, 1000L) { view ->
            onCloseClick(view)
        })

        val activity = requireActivity()
        // Only these two activity base types get the view model bound; any other host activity is
        // left unbound.
        when (activity) {
            is BaseUI -> activity.bindViewModel(walletVm)
            is BaseActivity<*> -> activity.bindViewModel(walletVm)
        }

        walletVm.rechargeData().observe(this) { bean ->
            showPrice(bean.list)
        }

        // 直接使用缓存的充值列表数据
        MyApplication.getInstance().rechargeItems?.let { list ->
            if (list.isNotEmpty()) {
                // The cached list fills the price before the network reply; the rechargeData
                // observer overwrites it later with the same first-item logic.
                showPrice(list)
            }
        }

        // 支付结果与支付订单观察
        walletVm.payResult().observe(this) { success ->
            paySuccess = success
            // Success closes the channel picker and this dialog; failure only shows a toast and
            // leaves the dialog open.
            if (success) {
                ToastUtils.showShort(R.string.a9d)
                payDialog?.dismiss()
                dismiss()
            } else {
                ToastUtils.showShort(R.string.a9a)
            }
        }
        walletVm.payOrder().observe(this) { bean ->
            this.payData = bean
            // An "h5" order opens payInfo in WebActivity, and a "deeplink" order opens it with
            // ACTION_VIEW. Any other type, "app" included, only shows a toast.
            if (payData?.type == "h5") {
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra("url", payData?.data?.payInfo)
                intent.putExtra("title", getString(R.string.a9_))
                startActivity(intent)
            } else if (payData?.type == "deeplink") {
                // The catch covers an unparsable payInfo and the case where no activity can handle
                // the intent.
                try {
                    val uri = Uri.parse(payData?.data?.payInfo)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (_: Exception) {
                    ToastUtils.showShort(R.string.w3)
                }
            } else {
                ToastUtils.showShort(R.string.w3)
            }
        }

        walletVm.payStatus().observe(this) {
            // isSuccess is whether the query succeeded, and data.success is whether the payment
            // did. payData is cleared only after a successful query, so a failed query is tried
            // again on the next onResume.
            if (it.isSuccess) {
                if (it.data?.success == true) {
                    paySuccess = true
                    ToastUtils.showShort(R.string.a9d)
                    payDialog?.dismiss()
                    dismiss()
                } else
                    ToastUtils.showShort(R.string.w5)
                payData = null
            } else {
                ToastUtils.showShort(R.string.w5)
            }
        }

        // Requested only after the observers above are registered, so the reply reaches showPrice.
        walletVm.requestRechargeList()

        // The URL comes from the current user_config value on the bus; when it is null or empty,
        // no player is created.
        val videoUrl = LiveDataBus.with("user_config", UserConfigBean::class.java).value?.data?.firstRechargePromptVideo
        if (!videoUrl.isNullOrEmpty()) {
            with(viewBinding.playerView) {
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowRewindButton(false)
                setShowFastForwardButton(false)

                // 隐藏设置按钮
                findViewById<View>(R.id.exo_settings).visibility = View.GONE

                useController = false
                // Inside with(playerView) an unqualified player means PlayerView.player, so the
                // fragment field needs this@ qualification; the field is what onPause, onResume
                // and onDestroyView use.
                this@FirstSpecialOfferDialog.player = ExoPlayer.Builder(requireContext()).build().also { exo ->
                    exo.repeatMode = Player.REPEAT_MODE_ALL
                    // Muted and looped, and playback starts as soon as the player reaches
                    // STATE_READY.
                    exo.volume = 0f
                    exo.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            if (state == Player.STATE_READY) exo.play()
                        }
                    })
                    // 这里的 player 是 PlayerView 的播放器
                    player = exo

                    val playUrl = MyApplication.getImManager(requireContext()).getProxyUrl(videoUrl)
                    exo.setMediaItem(MediaItem.fromUri(playUrl))
                    exo.prepare()
                    visibility = View.VISIBLE
                }

            }
        }
        
        // Clips the content to the rounded outline built by ContentOutlineProvider.
        viewBinding.content.outlineProvider = ContentOutlineProvider()
        viewBinding.content.clipToOutline = true
    }

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT


    override val dialogGravity: Int
        get() = Gravity.CENTER

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Releases the view model, then reports paySuccess; it is false when the dialog is closed
        // without paying.
        walletVm.release()
        onDismissListener?.invoke(paySuccess)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()

        // Polls only for an order that exists, is not type "app" and has a positive paymentId. For
        // example, paymentId 57 sends queryPayStatus("57"). On the first resume payData is still
        // null, so nothing is sent.
        if (payData != null && payData?.type != "app") {
            if (payData!!.paymentId > 0) {
                walletVm.queryPayStatus(payData!!.paymentId.toString())
            }
        }

        // Set to false while the dialog is resumed and back to true in onStop.
        MyApplication.enabled = false
        player?.play()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    override fun onDestroyView() {
        // The player is released and nulled before the view is torn down so that later pause or
        // play calls do nothing.
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * Uses only the first item and its first channel. The coins are gold + firstGoldBonus + bonus,
     * each truncated to Int, so 100, 50 and 20 show "170". The price is the symbol plus the plain
     * money string, such as "$0.99". The struck-through original price shows only when it is above
     * zero.
     */
    private fun showPrice(list: List<RechargeBean.RechargeItemBean>?) {
        if (list.isNullOrEmpty()) return
        val rechargeItem = list[0]
        viewBinding.tvCoin.text = getString(
            R.string.cu,
            rechargeItem.gold.toInt().plus(rechargeItem.firstGoldBonus.toInt()).plus(rechargeItem.bonus.toInt())
                .toString()
        )
        val channelList = rechargeItem.channelList
        val channel = if(channelList.isNullOrEmpty()) null else channelList.first()
        val price = channel?.price
        if (channel == null || price == null) return
        viewBinding.tvPrice.text = "${price.symbol}${price.money.toPlainString()}"
        if (price.originalMoney.toDouble() > 0) {
            viewBinding.tvOriginalPrice.text = "${price.symbol}${price.originalMoney.toPlainString()}"
            viewBinding.tvOriginalPrice.visibility = View.VISIBLE
        } else {
            viewBinding.tvOriginalPrice.visibility = View.GONE
        }
    }

    /**
     * Returns this so the call can be chained when the dialog is built.
     */
    fun withOnDismissListener(listener: (Boolean) -> Unit): FirstSpecialOfferDialog {
        this.onDismissListener = listener
        return this
    }

    /**
     * 发起支付流程
     */
    private fun startPayment(rechargeItem: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean?) {
        // A Google Pay channel without an iapProductId does nothing; every other channel goes to
        // createOrder, whose reply arrives in the payOrder observer.
        if (channel?.channel?.isGooglePay == true) {
            if (!rechargeItem.iapProductId.isNullOrEmpty()) {
                walletVm.launchGooglePay(requireActivity(), rechargeItem.iapProductId.toString(), fromTag)
            }
        } else {
            selectedChannel = channel
            walletVm.createOrder(rechargeItem.id.toString(), channel?.channel?.id.toString(), fromTag)
        }
    }

    /**
     * 构建支付渠道选择弹窗
     */
    private fun showPayTypeDialog(rechargeItem: RechargeBean.RechargeItemBean) {
        // Kept in a field so the success paths can dismiss the picker; the channel the user picks
        // goes back into startPayment.
        payDialog = RechargePayTypeDialog(
            0,
            rechargeItem
        )
        payDialog?.setOnChannelSelectListener { channel ->
            startPayment(rechargeItem, channel)
        }
        payDialog?.showDialog(childFragmentManager)
    }

    /**
     * 购买按钮点击事件处理方法
     */
    private fun onBuyClick(view: View) {
        // Reads only the view model's live value, not the cached list, so a click made before
        // rechargeData delivers returns early.
        val rechargeItem = walletVm.rechargeData().value?.list?.firstOrNull() ?: return
        val channelList = rechargeItem.channelList
        // A null channelList gives a null size and goes to the else branch, which opens the
        // picker.
        when (channelList?.size) {
            // 单个渠道直接跳转支付
            1 -> {
                startPayment(rechargeItem, channelList.firstOrNull())
            }
            0 -> {
                // 没有渠道时不处理
            }
            else -> {
                // 其他情况显示渠道选择弹窗
                showPayTypeDialog(rechargeItem)
            }
        }
    }

    /**
     * 关闭按钮点击事件处理方法
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 内容区域圆角裁剪
     */
    private class ContentOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The corner radius is 12 dp in pixels; at density 3 it is 36 px.
            outline.setRoundRect(0, 0, view.width, view.height, 12 * view.resources.displayMetrics.density)
        }
    }
}

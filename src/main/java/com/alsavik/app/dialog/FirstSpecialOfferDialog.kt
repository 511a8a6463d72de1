/*
 * Presents a single first-recharge offer and drives its purchase from the Buy tap to payment
 * confirmation. The card shows the first product of the wallet list (cached application items
 * first, then the server reply) and can loop a muted video taken from user config. Buy sends the
 * product and channel to WalletVM through either startGooglePay or recharge; a recharge order is
 * then opened in a browser, WebActivity or a deeplink. Results return through the WalletVM
 * LiveData observers registered in initView, and an order kept in payData is polled on each
 * resume. Every step uploads a PayLogParams event, and dismissal hands the paid flag to the
 * listener.
 */
package com.alsavik.app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import j5.BaseBindingDialog
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.alsavik.app.mvvm.vm.WalletVM
import com.example.common.base.ui.BaseUI
import com.google.gson.Gson
import databinding.FirstSpecialOfferBinding
import n5.ViewClickUtils

class FirstSpecialOfferDialog : BaseBindingDialog<FirstSpecialOfferBinding>() {

    private val walletVM: WalletVM by viewModels()

    /**
     * Source tag passed as the from argument to both startGooglePay and recharge, so each payment
     * request started here carries the same value.
     */
    private val from = "from=firstRechargePrompt"

    /**
     * Set in onBuyClick from the first product's id and read back into the rechargeResult log and
     * reportPaymentReview; it stays null until Buy is tapped with a product present.
     */
    private var priceId: String? = null
    /**
     * Order from a successful recharge reply; onResume polls its status, and a successful status
     * reply clears it, so the same order is not checked again.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Channel picker, created only when the product has more than one channel; kept so the success
     * handlers can close it together with this dialog.
     */
    private var payTypeDialog: RechargePayTypeDialog? = null
    private var selectedChannel: RechargeBean.ChannelBean? = null
    /**
     * Outcome passed to the dismiss listener: set from purchaseResult, true or false, or set to
     * true by a confirmed status check.
     */
    private var paid = false
    /**
     * Built only when user config supplies a non-empty video URL, so every use goes through ?. and
     * does nothing without a video.
     */
    private var player: ExoPlayer? = null

    /**
     * Set through setOnDismissListener and invoked from onDismiss with paid.
     */
    private var onDismissListener: ((Boolean) -> Unit)? = null

    override fun initView() {
        super.initView()
        mViewBinding.content.setAspectRatio(0.75f)
        // Assigning flags replaces the existing paint flags, so anti-aliasing has to be set again
        // next to the strike-through.
        mViewBinding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        ViewClickUtils.setOnSingleClickListener(mViewBinding.btnBuy) { onBuyClick() }
        ViewClickUtils.setOnSingleClickListener(mViewBinding.ivClose) { onCloseClick() }
        // bindViewModel is called per host type; a host that is neither BaseUI nor BaseActivity
        // leaves walletVM unbound.
        requireActivity().apply {
            if (this is BaseUI) {
                bindViewModel(walletVM)
            } else if (this is BaseActivity<*>) {
                bindViewModel(walletVM)
            }
        }
        // Server list from loadProductList below; its arrival redraws the card over whatever the
        // cached items showed.
        walletVM.productListData.observe(this) {
            bindRechargeList(it.list)
        }
        // Cached application items fill the card before the network reply; bindRechargeList reads
        // only their first entry.
        if (!MyApplication.getInstance().rechargeItems.isNullOrEmpty()) {
            bindRechargeList(MyApplication.getInstance().rechargeItems)
        }
        // Result of the flow started by startGooglePay. On success both the picker and this dialog
        // close, and onDismiss then passes the stored paid value to the listener.
        walletVM.purchaseResult.observe(this) {
            paid = it
            if (it) {
                ToastUtils.showShort(R.string.recharge_success)
                payTypeDialog?.dismiss()
                dismiss()
            } else {
                ToastUtils.showShort(R.string.recharge_failed)
            }
        }
        // Reply to walletVM.recharge. A successful reply is kept in payData and opened according
        // to its type; any other type is logged as failed. Exactly one log is uploaded per reply:
        // eve_payment_start when the server accepted, eve_payment_created when it refused.
        walletVM.rechargeResult.observe(this) {
            val paramsEpc = PayLogParams().apply {
                userId = MyApplication.getCurrentUser().id.toString()
                type = "recharge"
                priceId = this@FirstSpecialOfferDialog.priceId
            }
            if (it.isSuccess) {
                payData = it.data
                // toString on a null paymentId produces the text null rather than throwing.
                paramsEpc.paymentId = payData?.paymentId.toString()
                paramsEpc.channelName = payData?.channelName
                paramsEpc.subChannelName = payData?.subChannelName
                paramsEpc.name = "eve_payment_start"
                paramsEpc.uri = payData?.data?.payInfo
                when {
                    payData?.type == "h5" -> {
                        // Channels matched by matchGoogleWebPay open in an external browser; every
                        // other h5 order stays inside the app's WebActivity.
                        if (PayBean.matchGoogleWebPay(
                                payData?.channelName, payData?.subChannelName
                            )
                        ) {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(payData?.data?.payInfo)
                                    ).apply {
                                        addCategory(Intent.CATEGORY_BROWSABLE)
                                        // With the package pinned, startActivity throws when that
                                        // browser is not installed, which sends the flow into the
                                        // catch below.
                                        setPackage("com.android.chrome")
                                    })
                                paramsEpc.target = "chrome"
                                paramsEpc.state = "success"
                                // reportPaymentReview reads payData, so it has to run after
                                // payData is assigned above.
                                reportPaymentReview("chrome")
                            } catch (e: Exception) {
                                // Retries without a package so any browser that handles the link
                                // can open it; only if this also fails is the user told and the
                                // exception text logged.
                                reportPaymentReview("default_browser")
                                paramsEpc.target = "default_browser"
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(payData?.data?.payInfo)
                                        ).apply {
                                            addCategory(Intent.CATEGORY_BROWSABLE)
                                        })
                                    paramsEpc.state = "success"
                                } catch (e: Exception) {
                                    ToastUtils.showShort(R.string.payment_open_failed)
                                    paramsEpc.state = "failed"
                                    paramsEpc.message = e.toString()
                                }
                            }
                        } else {
                            // WebActivity receives the pay URL and a title; the state is set to
                            // success as soon as the activity is started.
                            startActivity(Intent(requireContext(), WebActivity::class.java).apply {
                                putExtra("url", payData?.data?.payInfo)
                                putExtra("title", getString(R.string.pay_page_title))
                            })
                            paramsEpc.target = "webview"
                            paramsEpc.state = "success"
                        }
                    }

                    payData?.type == "deeplink" -> {
                        paramsEpc.target = "deeplink"
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(payData?.data?.payInfo)
                                )
                            )
                            paramsEpc.state = "success"
                        } catch (e: Exception) {
                            ToastUtils.showShort(R.string.payment_open_failed)
                            paramsEpc.state = "failed"
                            paramsEpc.message = e.toString()
                        }
                    }

                    else -> {
                        // Covers any other type, including app or null: nothing is opened and the
                        // failure text is logged.
                        ToastUtils.showShort(R.string.payment_open_failed)
                        paramsEpc.state = "failed"
                        paramsEpc.message = getString(R.string.payment_open_failed)
                    }
                }
            } else {
                // Server refusal: its message is shown and the whole reply is serialized into the
                // log, while payData keeps its earlier value.
                ToastUtils.showShort(it.msg)
                paramsEpc.name = "eve_payment_created"
                paramsEpc.message = Gson().toJson(it)
            }
            walletVM.uploadPayLog(paramsEpc)
        }
        // Reply to fetchPayStatus from onResume. Any successful reply clears payData, paid or not,
        // so the next resume does not poll that order again; only data.success == true marks the
        // purchase paid and closes the dialog. A failed reply keeps payData, so the order is
        // checked again on the next resume.
        walletVM.payStatusResult.observe(this) {
            val paramsEpc = PayLogParams().apply {
                userId = MyApplication.getCurrentUser().id.toString()
                name = "eve_payment_state_check"
                type = "recharge"
                paymentId = payData?.paymentId.toString()
                channelName = payData?.channelName
                subChannelName = payData?.subChannelName
                uri = payData?.data?.payInfo
            }
            if (it.isSuccess) {
                if (it.data?.success == true) {
                    paid = true
                    paramsEpc.state = "success"
                    paramsEpc.message = it.msg
                    ToastUtils.showShort(R.string.recharge_success)
                    payTypeDialog?.dismiss()
                    dismiss()
                }
                payData = null
            } else {
                paramsEpc.state = "failed"
                paramsEpc.message = it.msg
                ToastUtils.showShort(R.string.payment_status_failed)
            }
            walletVM.uploadPayLog(paramsEpc)
        }
        // Requested even when cached items are already shown, so the observer above can replace
        // them with current data.
        walletVM.loadProductList()
        // Takes only the value the bus already holds for this key; if none was posted before this
        // dialog opens, no video is set up.
        val userConfig = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        userConfig?.data?.firstRechargePromptVideo?.let { videoUrl ->
            if (videoUrl.isNotEmpty()) {
                // All controls are switched off and the controller disabled, so the video plays as
                // a background the user cannot operate.
                mViewBinding.playerView.apply {
                    setShowNextButton(false)
                    setShowPreviousButton(false)
                    setShowRewindButton(false)
                    setShowFastForwardButton(false)
                    findViewById<View>(R.id.exo_settings).visibility = View.GONE
                    useController = false
                }
                player = ExoPlayer.Builder(requireContext()).build().also { player ->
                    player.repeatMode = Player.REPEAT_MODE_ALL
                    // Muted and looping. Playback starts from the listener below once the media
                    // reaches STATE_READY, and onResume restarts it after onPause.
                    player.volume = 0f
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            // play is called on every change into the ready state, which also
                            // covers returning to ready after buffering.
                            if (playbackState == Player.STATE_READY) {
                                player.play()
                            }
                        }

                        override fun onEvents(player: Player, events: Player.Events) {
                            super.onEvents(player, events)
                        }
                    })
                    mViewBinding.playerView.player = player
                    val mediaItem = MediaItem.fromUri(videoUrl)
                    player.setMediaItem(mediaItem)
                    player.prepare()
                    // The view is shown only after a player is attached and preparing, so it
                    // appears only when a video is configured.
                    mViewBinding.playerView.isVisible = true
                }
            }
        }
        // clipToOutline below makes the rounded outline crop the children too, including the
        // player view.
        mViewBinding.content.outlineProvider = RoundOutlineProvider()
        mViewBinding.content.clipToOutline = true
    }

    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline?) {
            // The corner radius is 24 units, converted by SizeUtils.dp2px. The outline uses the
            // view's current size.
            outline?.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(24f) * 1f)
        }
    }

    override fun getHeight(): Int {
        return -2
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Runs for every dismissal, whether from close, a success handler or the system; the listener
     * gets true only when the last purchase result or a status check reported success.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(paid)
    }

    /**
     * Uses only the first product of walletVM's latest server list, never the cached application
     * items, so Buy does nothing until loadProductList has delivered a non-empty list. One channel
     * skips the picker, an empty channel list does nothing, and several channels open
     * RechargePayTypeDialog. A null channel list has size null, which is not equal to 0, so it
     * also opens the picker.
     */
    private fun onBuyClick() {
        val rechargeData = walletVM.productListData.value
        val data = rechargeData?.list?.getOrNull(0)
        if (data != null) {
            priceId = data.id.toString()
            val paramsEpc = PayLogParams().apply {
                userId = MyApplication.getCurrentUser().id.toString()
                name = "eve_price_click"
                type = "recharge"
                priceId = data.id.toString()
            }
            walletVM.uploadPayLog(paramsEpc)
            val channelList = data.channelList
            val size = channelList?.size
            if (size == 1) {
                val channelList1 = data.channelList
                startRechargeGold(data, channelList1?.get(0))
            } else if (size != 0) {
                payTypeDialog = RechargePayTypeDialog(0, data)
                payTypeDialog!!.listener = (object :
                    RechargePayTypeDialog.OnPayTypeSelectListener {
                    override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
                        payTypeDialog!!.dismiss()
                        startRechargeGold(data, channel)
                    }
                })
                payTypeDialog!!.show(childFragmentManager)
            }
        }
    }

    /**
     * Paired with play in onResume, so the video does not run while the dialog is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * Coming back from the browser, web view or deeplink app resumes this dialog, and that is what
     * triggers the status check for the pending order. App orders, and orders whose payment id is
     * missing or not positive, are not polled.
     */
    override fun onResume() {
        super.onResume()
        payData?.let {
            if (it.type != "app") {
                it.paymentId?.let { paymentId ->
                    if (paymentId > 0) {
                        walletVM.fetchPayStatus(it.paymentId.toString())
                    }
                }
            }
        }
        // Cleared here and restored in onStop, so the flag stays false from resume until the
        // dialog stops, including while it is paused.
        MyApplication.enabled = false
        player?.play()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    /**
     * Releasing the player together with the view and nulling it turns the later player calls into
     * no-ops; a new player is built only if initView runs again.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Logs the click, then takes one of three paths. A channel flagged isGooglePay calls
     * startGooglePay only when the item has an iapProductId, and its outcome arrives in
     * purchaseResult. A channel matched by matchGoogleWebPay asks for confirmation first. Any
     * other channel calls recharge at once, and its reply arrives in rechargeResult. A null
     * channel takes the recharge path with the channel id text null.
     */
    private fun startRechargeGold(
        item: RechargeBean.RechargeItemBean,
        channel: RechargeBean.ChannelBean?
    ) {
        val paramsEpc = PayLogParams().apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_payment_click"
            type = "recharge"
            priceId = item.id.toString()
            channelName = channel?.channel?.channelName
            subChannelName = channel?.channel?.subChannelName
        }
        walletVM.uploadPayLog(paramsEpc)
        if (channel?.channel?.isGooglePay == true) {
            if (!item.iapProductId.isNullOrEmpty()) {
                walletVM.startGooglePay(
                    requireActivity(), item.iapProductId.toString(), item.id.toLong(), item.specialPriceId, from
                )
            }
        } else {
            selectedChannel = channel
            if (PayBean.matchGoogleWebPay(
                    channel?.channel?.channelName, channel?.channel?.subChannelName
                )
            ) {
                // Both buttons log eve_payment_pending, with state cancel or ok, but only continue
                // creates the order; dismissAllowingStateLoss lets the confirm dialog close even
                // after state has been saved.
                ConfirmDialog.Builder().setMessage(getString(R.string.google_web_pay_tip))
                    .setNegativeButton(getString(R.string.recharge_cancel)) {
                        val paramsEpcCancel = PayLogParams().apply {
                            userId = MyApplication.getCurrentUser().id.toString()
                            name = "eve_payment_pending"
                            type = "recharge"
                            priceId = item.id.toString()
                            channelName = channel?.channel?.channelName
                            subChannelName = channel?.channel?.subChannelName
                            state = "cancel"
                        }
                        walletVM.uploadPayLog(paramsEpcCancel)
                        it.dismissAllowingStateLoss()
                    }.setPositiveButton(getString(R.string.recharge_continue)) {
                        val paramsEpcOk = PayLogParams().apply {
                            userId = MyApplication.getCurrentUser().id.toString()
                            name = "eve_payment_pending"
                            type = "recharge"
                            priceId = item.id.toString()
                            channelName = channel?.channel?.channelName
                            subChannelName = channel?.channel?.subChannelName
                            state = "ok"
                        }
                        walletVM.uploadPayLog(paramsEpcOk)
                        walletVM.recharge(
                            item.id.toString(),
                            channel?.channel?.id.toString(),
                            from,
                            item.specialPriceId
                        )
                        it.dismissAllowingStateLoss()
                    }.build()
                    .show(childFragmentManager)
            } else {
                walletVM.recharge(
                    item.id.toString(),
                    channel?.channel?.id.toString(),
                    from,
                    item.specialPriceId
                )
            }
        }
    }

    /**
     * Fills the card from the first item only; a null or empty list leaves the views unchanged.
     * The coin count is gold + firstGoldBonus + bonus, each truncated to Int, so 100, 50 and 10
     * show as 160 in the format string. The prices come from the item's first channel.
     */
    private fun bindRechargeList(list: List<RechargeBean.RechargeItemBean>?) {
        if (!list.isNullOrEmpty()) {
            val bean = list[0]
            mViewBinding.tvCoin.text = getString(
                R.string.coin_amount_format,
                (bean.gold.toInt() + bean.firstGoldBonus.toInt() + bean.bonus.toInt()).toString()
            )
            bean.channelList?.firstOrNull()?.let { channel ->
                val price = channel.price
                if (price != null) {
                    // toPlainString avoids exponent notation, so a money value of 1E+1 prints as
                    // 10.
                    mViewBinding.tvPrice.text = price.symbol + price.money.toPlainString()
                    // The struck-through original price is shown only when it is above zero and
                    // hidden otherwise, so an earlier value is never left visible.
                    if (price.originalMoney.toDouble() > 0) {
                        mViewBinding.tvOriginalPrice.text =
                            price.symbol + price.originalMoney.toPlainString()
                        mViewBinding.tvOriginalPrice.isVisible = true
                    } else {
                        mViewBinding.tvOriginalPrice.isVisible = false
                    }
                }
            }
        }
    }

    // Logs whether the payment URI has a scheme or host when it is handed to a browser.
    private fun reportPaymentReview(target: String) {
        val paramsEpc = PayLogParams().apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_payment_review"
            type = "recharge"
            priceId = this@FirstSpecialOfferDialog.priceId
            channelName = payData?.channelName
            subChannelName = payData?.subChannelName
            paymentId = payData?.paymentId.toString()
            uri = payData?.data?.payInfo
            this.target = target
            // Logs failed only when the parsed URI has neither a scheme nor a host, which includes
            // a null payInfo; for example pay/123 has neither and logs failed, while any URI with
            // a scheme logs success.
            state = if (payData?.data?.payInfo?.let { Uri.parse(it) }?.scheme.isNullOrEmpty()) {
                if (payData?.data?.payInfo?.let { Uri.parse(it) }?.host.isNullOrEmpty()) {
                    "failed"
                } else {
                    "success"
                }
            } else {
                "success"
            }
        }
        walletVM.uploadPayLog(paramsEpc)
    }

    /**
     * Returns this so the call can be chained when the dialog is built; the listener lives only in
     * a field, so a recreated fragment has none until it is set again.
     */
    fun setOnDismissListener(onDismissListener: (Boolean) -> Unit): FirstSpecialOfferDialog {
        this.onDismissListener = onDismissListener
        return this
    }
}

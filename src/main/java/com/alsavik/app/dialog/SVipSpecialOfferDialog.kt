/*
 * Shows a centered, round-cornered offer dialog with an optional muted, looping video, a
 * discounted price and a struck-through price, and runs the purchase flow from it. A buy tap opens
 * RechargePayTypeDialog, whose channel choice comes back through PayChannelListener into
 * startPayment. startPayment either starts Google Pay or asks the view model to create an order.
 * The observers registered in observeViewModel then open the payment page, re-check status on
 * resume and close the dialog on success. Each step reports a PayLogParams event, and the dialog
 * shares state through the application singleton and LiveDataBus.
 */
package com.alsavik.app.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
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
import com.alsavik.app.mvvm.vm.VipVM
import com.example.common.base.ui.BaseUI
import com.google.gson.Gson
import databinding.SvipSpecialOfferBinding
import n5.click
import java.math.BigDecimal

@SuppressLint("SetTextI18n")
class SVipSpecialOfferDialog : BaseBindingDialog<SvipSpecialOfferBinding>() {

    private val viewModel: VipVM by viewModels()
    private var player: ExoPlayer? = null
    /**
     * Called from onDismiss with the paid flag, so the caller learns whether the purchase
     * completed; cleared in onDestroyView.
     */
    private var dismissListener: ((Boolean) -> Unit)? = null
    private var payTypeDialog: RechargePayTypeDialog? = null
    /**
     * Passed with every order creation and Google Pay start as the origin of the purchase.
     */
    private val fromSource = "from=firstRechargePrompt"
    /**
     * Set only by the recharge list observer; null until that list has loaded, which makes the buy
     * button reload instead of paying.
     */
    private var selectedItem: RechargeBean.RechargeItemBean? = null

    /**
     * Order returned by orderResult; onResume, payStatus logging and sendPaymentReview read its
     * paymentId, channel and payInfo.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Set true only by the Google Pay or payment status success paths, just before dismiss().
     */
    private var paid = false

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()
        // Reset to false in onDestroyView, so the flag stays true exactly while this dialog's view
        // exists.
        MyApplication.getInstance().isShowingVipPrompt = true

        // Assigning flags replaces every previous paint flag, so anti-aliasing is added back
        // alongside the strike-through.
        mViewBinding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        mViewBinding.btnBuy.click(::onBuyClicked)
        mViewBinding.ivClose.click(::onCloseClicked)

        viewModel.loadRechargeList()

        val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        val firstVipPromptVideo = config?.data?.firstVipPromptVideo

        // Without a configured video URL the player is never built, player stays null and the
        // null-safe calls in the lifecycle methods do nothing.
        if (!firstVipPromptVideo.isNullOrEmpty()) {
            mViewBinding.playerView.setShowNextButton(false)
            mViewBinding.playerView.setShowPreviousButton(false)
            mViewBinding.playerView.setShowRewindButton(false)
            mViewBinding.playerView.setShowFastForwardButton(false)

            mViewBinding.playerView.findViewById<View>(R.id.exo_settings).visibility = View.GONE
            // With the controller disabled, none of the playback controls are shown over the
            // video.
            mViewBinding.playerView.setUseController(false)

            player = ExoPlayer.Builder(requireContext())
                .build()
                .apply {//视频静音，循环播放
                    // Loops the clip forever with sound muted, so it plays as a silent background
                    // animation.
                    repeatMode = Player.REPEAT_MODE_ALL
                    volume = 0f
                    addListener(object : Player.Listener {
                        override fun onEvents(player: Player, events: Player.Events) {
                            super.onEvents(player, events)
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            // State 3 is Player.STATE_READY, so playback starts as soon as the
                            // media is buffered after prepare().
                            if (playbackState == 3) {
                                this@SVipSpecialOfferDialog.player!!.play()
                            }
                        }
                    })
                }

            mViewBinding.playerView.player = player
            player!!.setMediaItem(MediaItem.fromUri(firstVipPromptVideo.orEmpty()))
            player!!.prepare()
            mViewBinding.playerView.isVisible = true
        }

        // 圆角外轮廓
        mViewBinding.content.outlineProvider = RoundOutlineProvider()
        // Clipping to the outline applies the rounded rectangle from RoundOutlineProvider to the
        // content's children too.
        mViewBinding.content.clipToOutline = true

        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener = null
        // Detaches the player from the view before releasing it, so the view does not keep a
        // released player.
        mViewBinding.playerView.player = null
        player?.release()
        player = null

        // Pairs with initView, marking the prompt as no longer shown.
        MyApplication.getInstance().isShowingVipPrompt = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports true only if a success observer set paid before dismissing, so a close-button
        // dismiss reports false.
        dismissListener?.invoke(paid)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the video while the dialog is in the background; onResume resumes it.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // When an order was created for a non-app payment type and has a positive paymentId,
        // returning to the dialog (for example from the browser, web page or deeplink opened by
        // the orderResult observer) triggers a status query whose answer arrives in payStatus.
        if (payData != null && payData?.type != "app" && (payData?.paymentId
                ?: 0L) > 0L
        ) {
            viewModel.queryPayStatus(payData?.paymentId.toString())
        }
        // Held false from onResume until onStop sets it back to true.
        MyApplication.enabled = false
        player?.play()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    private fun onBuyClicked(view: View) {
        // A tap before the recharge list has produced a selection only retries the load; the next
        // tap can proceed once rechargeResult sets selectedItem.
        if (selectedItem == null) {
            viewModel.loadRechargeList()
            return
        }
        val params = PayLogParams()
        params.apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_price_click"
            type = "svip"
            priceId = selectedItem!!.id.toString()
        }
        viewModel.reportPayLog(params)
        // The pay type dialog is kept so the success observers can dismiss it; its selection
        // reaches startPayment through PayChannelListener.
        payTypeDialog = RechargePayTypeDialog(1, selectedItem!!)
        payTypeDialog!!.listener = (PayChannelListener(this@SVipSpecialOfferDialog))
        payTypeDialog!!.show(childFragmentManager)
    }

    /**
     * Requires selectedItem to be set, which holds because it is only reached from a channel
     * chosen after onBuyClicked checked it.
     */
    private fun startPayment(channel: RechargeBean.ChannelBean?) {
        val params = PayLogParams()
        params.apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_payment_click"
            type = "svip"
            priceId = selectedItem!!.id.toString()
            channelName = channel?.channel?.channelName
            subChannelName = channel?.channel?.subChannelName
        }
        viewModel.reportPayLog(params)
        // Google Pay channels go straight to the in-app purchase, but only when the item has an
        // iapProductId; with none, only the click event is logged.
        if (channel?.channel?.isGooglePay == true) {
            if (!selectedItem!!.iapProductId.isNullOrEmpty()) {
                viewModel.startSvipGooglePay(
                    requireActivity(),
                    selectedItem!!.id.toString(),
                    selectedItem!!.iapProductId.toString(),
                    fromSource
                )
            }
        } else {
            // Channels matching Google web pay first show a confirmation dialog; both buttons log
            // an eve_payment_pending event, with state cancel or ok, and only the positive one
            // creates the order.
            if (PayBean.matchGoogleWebPay(
                    channel?.channel?.channelName,
                    channel?.channel?.subChannelName
                )
            ) {
                val builder = ConfirmDialog.Builder()
                val dialog = builder.setTitle(getString(R.string.wm))
                    .setNegativeButton(getString(R.string.a5l)) {
                        val params = PayLogParams()
                        params.apply {
                            userId = MyApplication.getCurrentUser().id.toString()
                            name = "eve_payment_pending"
                            type = "svip"
                            priceId = selectedItem!!.id.toString()
                            channelName = channel?.channel?.channelName
                            subChannelName = channel?.channel?.subChannelName
                            state = "cancel"
                        }
                        viewModel.reportPayLog(params)
                        it.dismissAllowingStateLoss()
                    }.setPositiveButton(getString(R.string.a5x)) {
                        val params = PayLogParams()
                        params.apply {
                            userId = MyApplication.getCurrentUser().id.toString()
                            name = "eve_payment_pending"
                            type = "svip"
                            priceId = selectedItem!!.id.toString()
                            channelName = channel?.channel?.channelName
                            subChannelName = channel?.channel?.subChannelName
                            state = "ok"
                        }
                        viewModel.reportPayLog(params)

                        viewModel.createSvipOrder(
                            selectedItem!!.id.toString(),
                            channel!!.channel?.id.toString(),
                            fromSource
                        )
                        it.dismissAllowingStateLoss()
                    }.build()
                dialog.show(childFragmentManager)
            } else {
                // All other channels create the order immediately; the result is handled in the
                // orderResult observer.
                viewModel.createSvipOrder(
                    selectedItem!!.id.toString(),
                    channel!!.channel?.id.toString(),
                    fromSource
                )
            }
        }
    }

    private fun observeViewModel() {
        // Only hosts that are BaseUI or BaseActivity get the view model bound; any other activity
        // skips this step.
        when (val activity = requireActivity()) {
            is BaseUI -> activity.bindViewModel(viewModel)
            is BaseActivity<*> -> activity.bindViewModel(viewModel)
        }

        viewModel.vipConfig.observe(this) {
        }

        viewModel.rechargeResult.observe(this) {
            if (it.isSuccess) {
                try {
                    if (!it.data?.list.isNullOrEmpty()) {
                        // Picks the second entry of the list. If the list is shorter or the item
                        // has no channels, the exception is caught and the price texts keep their
                        // current values.
                        selectedItem = it.data?.list!![1]
                        if (selectedItem != null) {
                            val channel = selectedItem!!.channelList!!.first()
                            mViewBinding.tvPrice.text =
                                getString(R.string.ej, "${channel.price?.symbol}${channel.price?.money?.toPlainString()}")
                            // The original price shown is twice the first channel's price: a money
                            // of 4.99 with symbol $ gives $4.99 as the price and $9.98 struck
                            // through.
                            mViewBinding.tvOriginalPrice.text =
                                getString(R.string.ej, "${channel.price?.symbol}${channel.price?.money!!.multiply(BigDecimal(2)).toPlainString()}")
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }

        // Successful Google Pay clears showFirstVipPrompt on the shared user config, marks the
        // purchase as paid, broadcasts vip_buy_success and closes both dialogs.
        viewModel.googlePaySuccess.observe(this) {
            if (it) {
                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                config!!.data?.showFirstVipPrompt = false
                paid = true
                payTypeDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a_e)
                dismiss()
            }
        }

        // Every order result sends exactly one log event at the end; its name and fields depend on
        // which branch below ran.
        viewModel.orderResult.observe(this) {
            val params = PayLogParams()
            params.apply {
                userId = MyApplication.getCurrentUser().id.toString()
                type = "svip"
                priceId = selectedItem!!.id.toString()
            }

            if (it.isSuccess) {
                // Stored so onResume can later query this payment's status.
                payData = it.data
                params.paymentId = payData?.paymentId.toString()
                params.channelName = payData?.channelName
                params.subChannelName = payData?.subChannelName
                params.name = "eve_payment_start"
                params.uri = payData?.data?.payInfo

                // Google web pay pages are opened in Chrome by package name. If that throws, the
                // same URI is opened in any browser, and if that also fails a toast is shown and
                // the log records failed with the exception text.
                if ("h5" == payData?.type && PayBean.matchGoogleWebPay(
                        payData?.channelName, payData?.subChannelName
                    )
                ) {
                    try {
                        val uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.setPackage("com.android.chrome")
                        startActivity(intent)
                        params.target = "chrome"
                        params.state = "success"
                        // The review is sent only after Chrome started; the fallback path sends
                        // its default_browser review before trying to start the browser.
                        sendPaymentReview("chrome")
                    } catch (e: Exception) {
                        sendPaymentReview("default_browser")
                        params.target = "default_browser"
                        try {
                            val uri = Uri.parse(payData?.data?.payInfo)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            startActivity(intent)
                            params.state = "success"
                        } catch (ee: Exception) {
                            ToastUtils.showShort(R.string.wi)
                            params.state = "failed"
                            params.message = ee.toString()
                        }
                    }
                } else if ("h5" == payData?.type) {
                    val intent = Intent(requireContext(), WebActivity::class.java)
                    intent.putExtra("url", payData?.data?.payInfo)
                    intent.putExtra("title", getString(R.string.a_5))
                    startActivity(intent)
                    params.target = "webview"
                    params.state = "success"
                } else if ("deeplink" == payData?.type) {
                    params.target = "deeplink"
                    try {
                        val uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        params.state = "success"
                    } catch (ee: Exception) {
                        params.state = "failed"
                        params.message = ee.toString()
                        ToastUtils.showShort(R.string.wi)
                    }
                } else {
                    // An unknown payment type opens nothing and is logged as failed.
                    params.state = "failed"
                    params.message = getString(R.string.wi)
                    ToastUtils.showShort(R.string.wi)
                }
            } else {
                // A failed order creation logs eve_payment_created with the whole result
                // serialized as JSON as its message.
                ToastUtils.showShort(it.msg)
                params.apply {
                    name = "eve_payment_created"
                    message = Gson().toJson(it)
                }
            }
            viewModel.reportPayLog(params)
        }

        viewModel.payStatus.observe(this) {
            val params = PayLogParams()
            params.apply {
                userId = MyApplication.getCurrentUser().id.toString()
                name = "eve_payment_state_check"
                type = "svip"
                paymentId = payData?.paymentId.toString()
                channelName = payData?.channelName
                subChannelName = payData?.subChannelName
                uri = payData?.data?.payInfo
            }
            // A successful status check follows the same steps as Google Pay success; a failed one
            // only toasts and logs, leaving the dialog open for another try.
            if (it.success) {
                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                config!!.data?.showFirstVipPrompt = false
                params.state = "success"
                paid = true
                payTypeDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a_9)
                dismiss()
            } else {
                params.state = "failed"
                ToastUtils.showShort(R.string.wl)
            }
            viewModel.reportPayLog(params)
        }
    }

    /**
     * Returns this so the listener can be set in a chain before showing the dialog.
     */
    fun setDismissListener(listener: (Boolean) -> Unit): SVipSpecialOfferDialog {
        this.dismissListener = listener
        return this
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Logs an eve_payment_review event for the current order and target. The state is success when
     * payInfo parses to a URI with a scheme or a host, and failed when it has neither; plain text
     * such as abc has neither.
     */
    private fun sendPaymentReview(target: String) {
        val params = PayLogParams()
        params.apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_payment_review"
            type = "svip"
            priceId = selectedItem!!.id.toString()
            channelName = payData?.channelName
            subChannelName = payData?.subChannelName
            paymentId = payData?.paymentId.toString()
            uri = payData?.data?.payInfo
            this.target = target

            val uri = Uri.parse(payData?.data?.payInfo.orEmpty())
            if (uri.scheme.isNullOrEmpty()) {
                if (uri.host.isNullOrEmpty()) {
                    state = "failed"
                } else {
                    state = "success"
                }
            } else {
                state = "success"
            }
        }
        viewModel.reportPayLog(params)
    }

    // 圆角轮廓提供者
    private class RoundOutlineProvider : ViewOutlineProvider() {
        /**
         * Clips the content to a rounded rectangle that fills the whole view, with a 24f radius
         * passed through SizeUtils.dp2px.
         */
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(
                0, 0, view!!.width, view.height,
                SizeUtils.dp2px(24f) * 1.0f
            )
        }
    }

    /**
     * A nested, non-inner class that holds the dialog explicitly and forwards the chosen channel
     * to its private startPayment.
     */
    class PayChannelListener(private val dialog: SVipSpecialOfferDialog) :
        RechargePayTypeDialog.OnPayTypeSelectListener {
        override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
            dialog.startPayment(channel)
        }
    }
}

/*
 * Shows a VIP offer dialog with a muted, looping promo video, the price of the first recharge item
 * and bonus texts from the VIP config, and then runs the purchase. initView loads the recharge
 * list, builds the player and registers the observers. The buy button opens RechargePayTypeDialog,
 * and the chosen channel goes either to an in-app purchase or to a server order that is paid in
 * WebActivity or an external app. payData is then polled again in onResume. Both success paths
 * mark the shared user_config, post vip_buy_success and dismiss, and onDismiss reports the
 * purchased flag to the listener.
 */
package app.lorletor.alsavik.dialog

import n5.click
import android.annotation.SuppressLint
import n5.click
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.mvvm.vm.VipVM
import base.BaseDialogFragment
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.example.common.base.ui.BaseUI
import databinding.SvipSpecialOfferBinding as VipSpecialOfferBinding
import java.math.BigDecimal

/**
 * VIP 专属优惠弹窗（视频弹窗）。
 */
@SuppressLint("SetTextI18n")
class VipSpecialOfferDialog : BaseDialogFragment<VipSpecialOfferBinding>() {

    /**
     * Scoped to this fragment and released in onDismiss, so every request and observer below lives
     * only as long as the dialog.
     */
    private val vm by viewModels<VipVM>()
    /**
     * Exists only when a promo video URL is configured; it is released and nulled in
     * onDestroyView, which is why the lifecycle callbacks use safe calls.
     */
    private var player: ExoPlayer? = null
    /**
     * The last order result is kept so that onResume can query its status when the user comes back
     * from the payment page or app.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Stays null until rechargeData delivers a non-empty list, and then always holds the first
     * item; payWithChannel dereferences it with !!.
     */
    private var selectedItem: RechargeBean.RechargeItemBean? = null
    /**
     * Receives the purchased flag when the dialog is dismissed: false after a plain close, true
     * after either success path.
     */
    private var dismissListener: ((Boolean) -> Unit)? = null

    // 购买成功标识
    private var purchased = false
    /**
     * Kept so that the success handlers can close the channel picker together with this dialog.
     */
    private var payDialog: RechargePayTypeDialog? = null

    /**
     * Passed unchanged to both startGooglePay and createOrder.
     */
    private val source = "from=firstRechargePrompt"

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity(): Int = Gravity.CENTER

    override fun initView() {
        super.initView()

        vm.setPageName(VipSpecialOfferDialog::class.java.simpleName)

        // Set true while this view exists and reset to false in onDestroyView.
        MyApplication.getInstance().initDone = true

        // 价钱加删除线
        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.btnBuy.click { onBuyClick(it) }
        binding.ivClose.click { onCloseClick(it) }

        // The cached MyApplication.rechargeItems fill the labels at once; when the requested list
        // arrives, the rechargeData observer overwrites them and sets selectedItem.
        vm.loadRechargeList()
        val items = MyApplication.getInstance().rechargeItems
        if (!items.isNullOrEmpty()) {
            updatePriceLabels(items)
        }

        // Reads the current bus value, which may be null; a missing config or an empty URL skips
        // the whole video block and leaves playerView in its layout default.
        val configBean = LiveDataBus.with(
            "user_config", UserConfigBean::class.java
        ).value as UserConfigBean?
        val videoUrl = configBean?.data?.firstVipPromptVideo
        if (!videoUrl.isNullOrEmpty()) {
            binding.playerView.setShowNextButton(false)
            binding.playerView.setShowPreviousButton(false)
            binding.playerView.setShowRewindButton(false)
            binding.playerView.setShowFastForwardButton(false)

            val fullscreenBtn = binding.playerView.findViewById<View>(
                R.id.exo_settings
            )

            fullscreenBtn.visibility = View.GONE

            // With the controller disabled, no playback controls are shown; the clip is driven
            // only by the code below.
            binding.playerView.useController = false

            // also() stores the new player in the field, so the lifecycle callbacks can reach it,
            // while the local name is used for setup.
            val player = ExoPlayer.Builder(requireContext())
                .build()
                .also {
                    this.player = it
                }
            // Loops the clip indefinitely with the sound muted.
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.setVolume(0f)
            // 添加播放状态监听器
            player.addListener(object : Player.Listener {
                // play() is called on every transition to STATE_READY, including after
                // re-buffering, so playback resumes without user input.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        player.play()
                    }
                }
            })
            binding.playerView.player = player

            // The MediaItem is built from the URL returned by getProxyUrl, not from videoUrl
            // directly.
            val mediaItem =
                MediaItem.fromUri(
                    MyApplication.getImManager(requireContext()).getProxyUrl(videoUrl)
                )

            player.setMediaItem(mediaItem)
            player.prepare()

            binding.playerView.visibility = View.VISIBLE
        }

        // 设置圆角
        binding.content.outlineProvider = ContentOutlineProvider()
        binding.content.clipToOutline = true

        showDiscountBanner()

        observeViewModel()
    }

    /**
     * The player is released before super so that its decoder is freed while the view still
     * exists.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
        MyApplication.getInstance().initDone = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The VM is released before the listener runs, so the listener must not rely on this
        // dialog's VM.
        vm.release()

        dismissListener?.invoke(purchased)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Polls only for non-"app" orders with a positive paymentId, for example after returning
        // from the h5 WebActivity. The first resume has payData null and skips the query.
        if (payData != null) {
            if (payData!!.type != "app") {
                if (payData!!.paymentId > 0) {
                    vm.queryPayStatus(payData!!.paymentId.toString())
                }
            }
        }
        // enabled stays false while this dialog is resumed and returns to true in onStop.
        MyApplication.enabled = false
        player?.play()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }


    /**
     * 观察 vm
     */
    private fun observeViewModel() {
        val currentActivity = requireActivity()
        // Binds the VM to the host only when the host is a BaseUI or a BaseActivity; any other
        // host is left unbound.
        when (currentActivity) {
            is BaseUI -> {
                currentActivity.bindViewModel(vm)
            }

            is BaseActivity<*> -> {
                currentActivity.bindViewModel(vm)
            }
        }

        // vip配置
        vm.vipConfig.observe(this) { entity ->
            if (entity != null) {
                setMonthlyGoldText(entity)
                setCheckInGoldText(entity)
            }
        }

        // 充值产品
        vm.rechargeData.observe(this) {
            try {
                val items = it.list
                if (items.isNullOrEmpty()) return@observe
                selectedItem = items[0]
                selectedItem?.let { item ->
                    val channelBean = item.channelList!!.first()
                    binding.tvPrice.text = getString(
                        R.string.price_text,
                        channelBean.price?.symbol + "" + channelBean.price?.money?.toPlainString()
                    )

                    // The struck-through price here is twice the current money, so 4.99 shows as
                    // 9.98; updatePriceLabels uses originalMoney instead.
                    binding.tvOriginalPrice.text = getString(
                        R.string.price_text,
                        channelBean.price?.symbol + "" + channelBean.price!!.money!!.multiply(
                            BigDecimal(
                                2
                            )
                        ).toPlainString()
                    )
                }
            } catch (_: Exception) {
            }
        }

        // iap验证成功
        vm.googlePaySuccess.observe(this) {
            if (it) {
                // The cast assumes that user_config holds a value. The flag is changed on the
                // shared bean itself, not on a copy posted back to the bus.
                val config = LiveDataBus.with(
                    "user_config", UserConfigBean::class.java
                ).value as UserConfigBean
                config.data!!.showFirstVipPrompt = false
                purchased = true
                payDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.iap_pay_success)
                dismiss()
            }
        }

        // 下单结果
        vm.payOrder.observe(this) {
            // h5 orders open payInfo in WebActivity, deeplink orders open it with ACTION_VIEW, and
            // any other type only shows a failure toast; payData is kept either way for the
            // onResume poll.
            payData = it
            if ("h5" == payData?.type) {
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra("url", payData?.data?.payInfo)
                intent.putExtra("title", getString(R.string.pay_page_title))
                startActivity(intent)
            } else if ("deeplink" == payData?.type) {
                try {
                    val payInfo: String? = payData?.data?.payInfo
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payInfo))
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.pay_open_failed)
                }
            } else {
                ToastUtils.showShort(R.string.pay_open_failed)
            }
        }

        // 支付结果查询
        vm.payStatus.observe(this) {
            // Success repeats the in-app purchase path with a different toast; a failed status
            // only shows pay_not_completed and leaves the dialog open.
            if (it.success) {
                val config = LiveDataBus.with(
                    "user_config", UserConfigBean::class.java
                ).value as UserConfigBean

                config.data!!.showFirstVipPrompt = false
                purchased = true
                payDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.pay_success)
                dismiss()
            } else {
                ToastUtils.showShort(R.string.pay_not_completed)
            }
        }
    }

    // 充值价格标签
    private fun updatePriceLabels(items: List<RechargeBean.RechargeItemBean>?) {
        // Returns silently when the list or its first item's channel list is empty.
        if (items.isNullOrEmpty()) return

        val channelBean =
            items[0].channelList?.firstOrNull() ?: return

        channelBean.price?.let { price ->
            binding.tvPrice.text = "${price.symbol}${price.money.toPlainString()}"
            // The original price is shown only when originalMoney is above zero; zero or negative
            // hides the label.
            if (price.originalMoney.toDouble() > 0) {
                binding.tvOriginalPrice.text =
                    "${price.symbol}${price.originalMoney.toPlainString()}"
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }

        }
    }

    private fun onBuyClick(view: View) {
        val item = selectedItem
        // Before any list has arrived, a tap only requests the list again; the user has to tap
        // once more after it loads.
        if (item == null) {
            vm.loadRechargeList()
            return
        }

        // Shown in childFragmentManager, so the picker belongs to this dialog's fragment tree.
        val dialog = RechargePayTypeDialog(1, item)
        payDialog = dialog
        dialog.listener = RechargePayTypeDialog.OnPayTypeSelectListener {
            payWithChannel(it)
        }
        dialog.show(childFragmentManager)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun payWithChannel(channelBean: RechargeBean.ChannelBean?) {
        // For Google Pay, nothing happens when iapProductId is null or empty; iapPlanId must be
        // non-null or the !! throws.
        if (channelBean?.channel?.isGooglePay == true) {
            if (!selectedItem!!.iapProductId.isNullOrEmpty()) {
                vm.startGooglePay(
                    requireActivity(),
                    selectedItem!!.iapProductId.toString(),
                    source,
                    selectedItem!!.iapPlanId!!
                )
            }
        } else {
            // Every other channel creates a server order from the item id and the channel id; the
            // result comes back through payOrder.
            vm.createOrder(
                selectedItem!!.id.toString(),
                channelBean!!.channel?.id.toString(),
                source
            )
        }
    }

    /**
     * Returns this so that the listener can be chained onto the constructor call.
     */
    fun setOnDismissListener(listener: (Boolean) -> Unit): VipSpecialOfferDialog {
        dismissListener = listener
        return this
    }

    // 优惠提示
    @SuppressLint("SetTextI18n")
    private fun showDiscountBanner() {
        try {
            val yellowColor = ForegroundColorSpan(Color.parseColor("#FFE700")) // 黄色
            val largeSize = AbsoluteSizeSpan(18, true)
            val text = getString(R.string.fm_charge_banner_1_7)
            val className = SpannableString(text).apply {
                // Highlights the literal "20%". If the localized string lacks it, indexOf returns
                // -1, setSpan throws, and the catch leaves text3 unset.
                val start = indexOf("20%")
                setSpan(largeSize, start, start + "20%".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    yellowColor,
                    start,
                    start + "20%".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.text3.text = className
        } catch (e: Exception) {
        }
    }

    // 月度增值大礼包
    private fun setMonthlyGoldText(vipConfigEntity: VipConfigEntity) {
        try {
            val yellowColor = ForegroundColorSpan(Color.parseColor("#FFE700")) // 黄色
            val largeSize = AbsoluteSizeSpan(18, true)
            val num = vipConfigEntity.monthlyGoldBonus.toString()
            val text = getString(R.string.fm_charge_monthly_gold_bonus, num)
            val className = SpannableString(text).apply {
                // Highlights the first occurrence of the number. If formatting or span setup
                // fails, the unformatted string is shown instead.
                val start = indexOf(num)
                setSpan(largeSize, start, start + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(yellowColor, start, start + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.text1.text = className
        } catch (_: Exception) {
            binding.text1.text = getString(R.string.fm_charge_monthly_gold_bonus)
        }
    }

    // vip 签到好礼
    private fun setCheckInGoldText(vipConfigEntity: VipConfigEntity) {
        try {
            val yellowColor = ForegroundColorSpan(Color.parseColor("#FFE700")) // 黄色
            val largeSize = AbsoluteSizeSpan(18, true)
            val num = vipConfigEntity.monthlyCheckInGoldValue.toString()
            val text = getString(R.string.dialog_vip_check_in_gold, num)
            val className = SpannableString(text).apply {
                // Same scheme as the monthly bonus text, using monthlyCheckInGoldValue for text2.
                val start = indexOf(num)
                setSpan(largeSize, start, start + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(yellowColor, start, start + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.text2.text = className
        } catch (_: Exception) {
            binding.text2.text = getString(R.string.dialog_vip_check_in_gold)
        }
    }

    // 内容区域圆角裁剪
    private class ContentOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The radius is 16 dp converted to pixels; at a density of 3 it is 48 px.
            outline.setRoundRect(0, 0, view.width, view.height, 16 * view.resources.displayMetrics.density)
        }
    }
}

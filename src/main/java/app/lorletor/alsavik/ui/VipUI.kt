/*
 * Runs the VIP purchase screen. On creation it loads the recharge list and VIP config through
 * VipVM, and it keeps the first recharge item as the selection. The pay button then does one of
 * three things: it starts Google Pay, it creates an order directly, or it opens a channel-picker
 * dialog when there are several channels. Orders that come back on payOrder are opened either in
 * WebActivity or through an ACTION_VIEW intent. When the user returns, onResume polls the payment
 * status. A successful Google Pay purchase or a successful status check clears the first-VIP
 * prompt in the cached user config, broadcasts "vip_buy_success" and closes the screen.
 */
package app.lorletor.alsavik.ui

import n5.click
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.mvvm.vm.VipVM
import app.alsavik.binding.RechargeBinding
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import keydata.KeyDataHandler
import keydata.KeyDataParser
import utils.StringUtils

/**
 * Vip 中心界面 支付
 */
class VipUI : TransparentStatusBar2UI<RechargeBinding>() {
    /**
     * Assigned only from the first entry of a non-empty recharge list. It stays null until that
     * list arrives.
     */
    private var selectedRechargeItem: RechargeBean.RechargeItemBean? = null
    /**
     * Holds the latest order from payOrder. It is never cleared, so every later resume queries the
     * same payment again.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Created only in the branch for several channels. It is also dismissed when Google Pay
     * succeeds.
     */
    private var payDialog: RechargePayTypeDialog? = null

    // 启动参数 key_data
    private var keyData: String? = null

    private val vipViewModel: VipVM by viewModels()

    /**
     * The view model is released only after the activity has finished. This covers the back button
     * and both success paths, because each of them calls finish.
     */
    override fun finish() {
        super.finish()
        vipViewModel.release()
    }

    override fun onDestroy() {

        super.onDestroy()

        // Undoes the flag that initView sets to true.
        MyApplication.getInstance().initDone = false
    }

    override fun onResume() {
        super.onResume()
        // Polls only for orders that are handled outside the app. For example, type "h5" with
        // paymentId 57 queries "57", while a null paymentId becomes 0 and is skipped.
        if (payData != null && "app" != payData!!.type) {
            if ((payData?.paymentId ?: 0L) > 0L) {
                vipViewModel.queryPayStatus(payData?.paymentId.toString())
            }
        }
        // The flag is false while this screen is in the foreground, and onStop sets it back to
        // true.
        MyApplication.enabled = false

    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true

    }

    override fun initData() {
        super.initData()
        // The result arrives through the rechargeData observer. That observer sets the item used
        // by the pay button.
        vipViewModel.loadRechargeList()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(vipViewModel)
        bindViewModel(vipViewModel)
        // An empty or null list leaves the previous selection unchanged.
        vipViewModel.rechargeData.observe(this) { rechargeBean ->
            if (!rechargeBean.list.isNullOrEmpty()) {
                selectedRechargeItem = rechargeBean.list?.get(0)
            }
        }

        // A false value is ignored. Only true closes the dialog and runs the success steps.
        vipViewModel.googlePaySuccess.observe(this) { x: Boolean ->
            if (x) {
                payDialog?.dismiss()

                // The cached user config is changed in place instead of posting a new value, so
                // observers of "user_config" are not notified; a cached config without data is left
                // as it is.
                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                if (config != null) {
                    config.data?.showFirstVipPrompt = false
                }

                // Posted on the bus so that any observer of "vip_buy_success" learns about the
                // purchase.
                LiveDataBus.with("vip_buy_success").postValue(true)

                ToastUtils.showShort(R.string.a9j)
                finish()
            }
        }
        // Dispatches on the order type. "h5" loads payInfo as a URL in WebActivity. "deeplink"
        // parses payInfo and fires ACTION_VIEW, and if starting that throws, the w3 toast is
        // shown. Every other type, including "app" or null, also shows the w3 toast.
        vipViewModel.payOrder
            .observe(this) { payBeanDataX: PayBean.DataBeanX? ->
                payData = payBeanDataX
                if ("h5" == payData?.type) {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", payData?.data?.payInfo)
                    intent.putExtra("title", getString(R.string.a9_))
                    startActivity(intent)
                } else if ("deeplink" == payData?.type) {
                    try {
                        val uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.w3)
                    }
                } else {
                    ToastUtils.showShort(R.string.w3)
                }
            }


        // On success this follows the Google Pay success path but shows a different toast and does
        // not dismiss the dialog. On failure it only shows a toast, and the screen stays open.
        vipViewModel.payStatus.observe(this) { paymentStatus: PayStatusBean.DataBean ->
            if (paymentStatus.success) {


                val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
                if (config != null) {
                    config.data?.showFirstVipPrompt = false
                }

                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a9d)
                finish()

            } else {
                ToastUtils.showShort(R.string.w5)
            }
        }
        // A null config changes nothing. The price description formats the first-month price and
        // then the renewal price.
        vipViewModel.vipConfig.observe(this) { config: VipConfigEntity? ->
            config?.run {
                mViewBinding.text1.text = getString(R.string.vu, monthlyGoldBonus.toString())
                mViewBinding.text2.text = getString(
                    R.string.vv, monthlyCheckInGoldValue, monthlyCheckInMoneyValue
                )
                mViewBinding.tvPrice.text = firstMonthPrice
                mViewBinding.tvPriceDesc.text =
                    getString(2131886493, firstMonthPrice, renewMonthPrice)
            }
        }
    }


    override fun initView() {
        super.initView()

        vipViewModel.setPageName(VipUI::class.java.simpleName)
        MyApplication.getInstance().initDone = true

        // May be null. Later calls pass an empty string in that case.
        keyData = intent.getStringExtra("key_data")

        // This is a one-way toggle. The button hides itself and shows view3 to view5, and nothing
        // shows it again.
        mViewBinding.btnMore.click {
            it.visibility = View.GONE
            mViewBinding.view3.visibility = View.VISIBLE
            mViewBinding.view4.visibility = View.VISIBLE
            mViewBinding.view5.visibility = View.VISIBLE
        }
        mViewBinding.ivBack.click {
            finish()
        }
        // Runs once at startup with the launch extra, whether or not it is present.
        KeyDataHandler.handle(KeyDataParser.parse(keyData))
        mViewBinding.btnPay.click {
            // Users who already have a positive VIP level get a toast, and no payment starts.
            if (MyApplication.getCurrentUser().vipLevel > 0) {
                ToastUtils.showShort(R.string.xa)
                return@click
            }
            // Zero channels does nothing, one channel pays at once, and any other size opens the
            // picker dialog.
            when (selectedRechargeItem!!.channelList?.size) {
                0 -> {

                }

                1 -> {

                    val channel = selectedRechargeItem!!.channelList?.get(0)?.channel
                    // True only when the single channel entry and its channel object both exist
                    // and that channel has the Google Pay flag set.
                    val isGooglePay =
                        selectedRechargeItem!!.channelList != null && selectedRechargeItem!!.channelList?.get(
                            0
                        ) != null && channel != null && channel.isGooglePay
                    if (isGooglePay) {
                        // 只有一个支付渠道且为 Google Pay 时，走 Google Pay 支付
                        if (StringUtils.isNotEmpty(selectedRechargeItem!!.iapProductId)) {
                            vipViewModel.startGooglePay(
                                this,
                                selectedRechargeItem!!.iapProductId!!,
                                keyData ?: "",
                                selectedRechargeItem!!.iapPlanId!!
                            )
                        }
                    } else {
                        // 非 Google Pay 渠道，直接下单
                        vipViewModel.createOrder(
                            selectedRechargeItem!!.id.toString(),
                            selectedRechargeItem!!.channelList?.get(0)?.channel?.id.toString(),
                            keyData ?: ""
                        )
                    }
                }

                else -> {
                    // The dialog is rebuilt on every click that reaches this branch, and the new
                    // instance replaces the field.
                    payDialog = RechargePayTypeDialog(1,selectedRechargeItem!!)
                    payDialog?.listener = object : RechargePayTypeDialog.OnPayTypeSelectListener {
                        override fun onChannelSelected(
                            channel: RechargeBean.ChannelBean,
                        ) {
                            // Both ids are read before the dialog closes, and the dismiss does not
                            // depend on them.
                            val productId = selectedRechargeItem!!.iapProductId
                            val planId = selectedRechargeItem!!.iapPlanId
                            payDialog?.dismiss()

                            // 检查是否是 Google Pay 支付方式（检查 isGooglePay 标识）
                            val isGooglePay = channel.channel?.isGooglePay == true

                            // This path needs a non-empty planId for Google Pay. If the plan id is
                            // missing, the chosen channel falls back to a normal order using that
                            // channel's id.
                            if (isGooglePay && !planId.isNullOrEmpty()) {
                                // 使用 Google Pay 支付流程
                                vipViewModel.startGooglePay(
                                    this@VipUI,
                                    productId.toString(),
                                    keyData ?: "",
                                    planId
                                )
                            } else {
                                // 使用普通支付流程
                                vipViewModel.createOrder(
                                    selectedRechargeItem!!.id.toString(),
                                    channel.channel?.id.toString(),
                                    keyData ?: ""
                                )
                            }
                        }
                    }
                    // The result comes back only through the listener set above.
                    payDialog?.show(supportFragmentManager)
                }
            }
        }


    }


}

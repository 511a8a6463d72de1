/*
 * Shows gold recharge products in a three-column grid and takes the user through paying for one,
 * then confirms the payment and refreshes the gold balance. WalletVM does the network work:
 * initData starts the product and wallet loads, and the observers set up in initObservers handle
 * each result. An order is either opened in WebActivity ("h5") or handed to another app
 * ("deeplink"), and is kept in payBean so onResume can check its status on return. Google Pay
 * results come back separately through purchaseResult. finish resets the application flags and
 * posts rechargeSuccess on "recharge_dialog_result", so listeners hear back whether the user paid
 * or just closed.
 */
package com.alsavik.app.mvp.view.dialog

import n5.SpaceItemDecoration
import n5.click
import app.alsavik.adapter.RechargeCompactAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.VipDialog
import app.lorletor.alsavik.entity.EventEntity
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.IntentLauncher
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import app.alsavik.binding.RechargeCompactBinding
import app.alsavik.binding.RechargeVipBinding
import base.BaseBindingAdapter
import utils.StringUtils

class RechargeDialogUI : TransparentStatusBar2UI<RechargeVipBinding>() {
    val walletVm: WalletVM by viewModels()
    /**
     * Order from payOrder, kept while the user is in the web page or external app so onResume can
     * poll it; set back to null after any status result.
     */
    var payBean: PayBean.DataBeanX? = null

    private lateinit var mRechargeDialogAdapter: RechargeCompactAdapter
    /**
     * Kept only so a later successful payment can dismiss the picker; stays null when items have a
     * single channel.
     */
    private var channelDialog: RechargePayTypeDialog? = null
    // 充值结果：充值成功时为 true
    var rechargeSuccess = false
    /**
     * Read from the "rechargeTrace" intent extra in initView (empty if absent) and passed with
     * every recharge and Google Pay call.
     */
    private var rechargeTrace = ""

    /**
     * initDone was set true in initView and is reset here; active goes back to true after onResume
     * set it false.
     */
    override fun finish() {
        super.finish()
        walletVm.onPageClose()
        MyApplication.getInstance().initDone = false
        MyApplication.getInstance().active = true
        MyApplication.enabled = true
        //选好充值金额 或者取消购物 统一发送
        LiveDataBus.with("recharge_dialog_result")
            .postValue(RechargeDialogResultEntity(rechargeSuccess))

    }
    // 非会员时显示开通会员入口
    private fun refreshVipView() {

        // A VIP user gets vipView hidden and rechargeView marked selected; a non-VIP user gets the
        // opposite.
        val showVipView = !MyApplication.getCurrentUser().isVip
        mViewBinding.vipView.visibility = if (showVipView) View.VISIBLE else View.GONE
        mViewBinding.rechargeView.isSelected = MyApplication.getCurrentUser().isVip
    }


    private fun showPayChannels(item: RechargeBean.RechargeItemBean?) {
        if (item == null) return

        // An empty channel list does nothing.
        if (item.channelList?.size==0){
            return
        }

        // Exactly one channel pays at once without a picker. Google Pay also needs iapProductId,
        // and without it nothing happens. Other channels create an order through recharge, and the
        // answer arrives on payOrder.
        if (item.channelList?.size==1){
            val channel = item.channelList[0].channel
            if (channel != null && channel.isGooglePay) {
                //google支付
                if (StringUtils.isNotEmpty(item.iapProductId)) {
                    walletVm.startGooglePay(this, item.iapProductId!!,rechargeTrace)
                }
            } else {
                walletVm.recharge(item.id.toString(),item.channelList[0].channel?.id.toString(), rechargeTrace)
            }
            return

        }
        // Two or more channels open the picker; each choice is tracked and then takes the same
        // Google Pay or recharge branch as above.
        channelDialog = RechargePayTypeDialog(0, item).apply {
            listener = (object : RechargePayTypeDialog.OnPayTypeSelectListener {
                override fun onChannelSelected(bean: RechargeBean.ChannelBean) {
                    walletVm.trackEvent(
                        EventEntity("startRechargeGold", "点击支付").addData(bean.channel?.channelName)
                    )
                    val channel = bean.channel
                    if (channel != null && channel.isGooglePay) {
                        //google支付
                        if (StringUtils.isNotEmpty(item.iapProductId)) {
                            walletVm.startGooglePay(
                                this@RechargeDialogUI,
                                item.iapProductId!!,
                                rechargeTrace,
                            )
                        }
                    } else {
                        walletVm.recharge(
                            item.id.toString(),
                            bean.channel?.id.toString(), rechargeTrace
                        )
                    }
                }
            })
        }
        channelDialog!!.show(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // The flag is false while this screen is in front, and finish sets it back to true.
        MyApplication.getInstance().active = false
        // 返回后检查订单状态
        if (payBean != null && payBean?.type != "app" && (payBean?.paymentId ?: 0L) > 0) {
            payBean?.let { walletVm.fetchPayStatus(it.paymentId.toString()) }
        }
    }

    override fun initData() {
        // Results arrive through the productListData and walletData observers below.
        walletVm.loadProductList()
        walletVm.fetchWallet()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(walletVm)
        // After a VIP purchase, the bonus tip is hidden and the VIP entry is refreshed.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                mViewBinding.rechargeBonusTip.visibility = View.GONE
                refreshVipView()
            }
        }
        // Applies the config already on the bus right away, before any new value is posted.
        val config = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        config?.let {
            mViewBinding.rechargeBonusTip.visibility = if (it.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
        }

        LiveDataBus.with("user_config", UserConfigBean::class.java).observe(this) {
            mViewBinding.rechargeBonusTip.visibility = if (it.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
            // VIP pricing is requested only when showFirstRechargePrompt is false; it arrives on
            // vipPriceData. A null data throws here.
            if (!it.data!!.showFirstRechargePrompt) {
                walletVm.loadVipRecharge()
            }
        }

        walletVm.walletData.observe(this) {
            // 更新金币余额
            mViewBinding.tvRechargeV2DialogGold.text = it.wallet?.gold?.toString()
        }

        // payBean is stored before branching so onResume can poll it later. If parsing the
        // deeplink or starting it throws, for example when no app handles the uri, toast w3 is
        // shown. Any other order type also gets w3.
        walletVm.payOrder.observe(this) {
            this.payBean = it
            if ("h5" == payBean?.type) {
                val intent = Intent(this,WebActivity::class.java)
                intent.putExtra("url", payBean?.data?.payInfo)
                intent.putExtra("title", getString(R.string.a9_))
                startActivity(intent)
            } else if ("deeplink" == payBean?.type) {
                try {
                    val uri = Uri.parse(payBean?.data?.payInfo)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.w3)
                }
            } else {
                ToastUtils.showShort(R.string.w3)
            }
        }

        // Counts as paid only when the request succeeded and data.success is true. Clearing
        // payBean in every case stops the next onResume from polling the same order again.
        walletVm.payStatusResult.observe(this) {
            if (it.isSuccess) {
                if (it.data?.success == true) {
                    walletVm.fetchWallet()
                    channelDialog?.dismiss()
                    ToastUtils.showShort(R.string.a9d)
                    rechargeSuccess = true // 记录成功状态

                } else {
                    ToastUtils.showShort(R.string.w5)
                }
            } else {
                ToastUtils.showShort(R.string.w5)
            }
            payBean = null
        }

        // Google Pay outcome: true refreshes the balance, closes the picker and records success;
        // false shows a9a.
        walletVm.purchaseResult.observe(this) {
            if (it) {
                ToastUtils.showShort(R.string.a9d)
                walletVm.fetchWallet()
                channelDialog?.dismiss()
                rechargeSuccess = true // 记录成功状态
            } else {
                ToastUtils.showShort(R.string.a9a)
            }
        }

        // Replaces the cached items shown in initView with the freshly loaded list.
        walletVm.productListData.observe(this) {
            val shop = it.list
            val gradient = shop?.toMutableList()
            mRechargeDialogAdapter.setItems(gradient)
        }
        // Builds the VIP promo line from the first plan's first channel. For example, symbol "$"
        // and money 4.99 give "$4.99", which is formatted into dn and then into cx. The text
        // "VIP", "8000" and the price are coloured red. An empty list, or any of those substrings
        // missing (indexOf gives -1, so setSpan throws), ends in the empty catch and leaves text1
        // unchanged.
        walletVm.vipPriceData.observe(this) {
            // 展示第一个套餐，展示第一个支付渠道
            try {
                val item = it.list!!.first()
                val channel = item.channelList!!.first()
                @SuppressLint("StringFormatMatches")
                val richText = this.getString(
                    R.string.dn,
                    channel.price?.symbol + channel.price?.money?.toPlainString()
                )
                // 部分字体高亮
                val colorVip = Color.parseColor("#FF0000")
                // richText is both inserted here and searched for below, so its span covers
                // exactly the price string.
                val text=this.getString(
                    R.string.cx,richText)
                val spannableString = SpannableString(text)
                val colorStartVip = spannableString.indexOf("VIP")
                val colorEnd = spannableString.indexOf("8000")
                val colorPrice = spannableString.indexOf(richText)

                spannableString.setSpan(
                    ForegroundColorSpan(colorVip),
                    colorStartVip,
                    colorStartVip + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(colorVip),
                    colorEnd,
                    colorEnd + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(colorVip),
                    colorPrice,
                    colorPrice + richText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mViewBinding.text1.setText(spannableString)
            } catch (e: Exception) {
            }
        }
    }

    override fun initView() {
        walletVm.setPageName(RechargeDialogUI::class.java.simpleName)
        MyApplication.getInstance().initDone = true
        // Must be read before any item click, because showPayChannels passes it with each payment.
        rechargeTrace = intent.getStringExtra("rechargeTrace") ?: ""

        // Three products per row.
        mViewBinding.rvRechargeV2.setLayoutManager(GridLayoutManager(this, 3))
        mRechargeDialogAdapter = RechargeCompactAdapter()
        mRechargeDialogAdapter
            .setItemBinder(object : BaseBindingAdapter.ItemBinder<RechargeCompactBinding, RechargeBean.RechargeItemBean>() {
                override fun onItemClick(
                    view: View,
                    data: RechargeBean.RechargeItemBean,
                    position: Int,
                    binding: RechargeCompactBinding
                ) {
                    // The click position is tracked before the channel choice starts.
                    walletVm.trackEvent(
                        EventEntity("OnItemClickListener", "点击价格").addData(position)
                    )
                    showPayChannels(data)
                }
            })
        // Tapping emptyView closes the screen, which posts the result through finish.
        mViewBinding.emptyView.click {
           finish()
        }

        // Cached items from MyApplication are shown until productListData replaces them.
        mRechargeDialogAdapter.setItems(MyApplication.getInstance().rechargeItems)
        mViewBinding.rvRechargeV2.adapter = mRechargeDialogAdapter
        mViewBinding.rvRechargeV2.addItemDecoration(
            SpaceItemDecoration().setSpace(10f, 5f)
        )

        mViewBinding.btnGetVip.click {
            // With level1 true, VipDialog opens over this screen; otherwise IntentLauncher opens
            // the VIP page.
            if (MyApplication.getInstance().userConfig?.data?.level1 == true) {
                VipDialog("from=walletActivity").show(supportFragmentManager)
            } else {
                IntentLauncher.openVip(this@RechargeDialogUI, "from=walletActivity")
            }
        }
        // Sets the initial VIP state; the vip_buy_success observer refreshes it again after a
        // purchase.
        refreshVipView()
    }
}

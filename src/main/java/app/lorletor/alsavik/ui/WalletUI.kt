/*
 * Drives the wallet screen: gold balance, a two-column grid of recharge items, and a VIP benefits
 * banner, all fed by WalletVM LiveData and LiveDataBus streams. A click on an item leads to
 * startRecharge, either directly or through a channel dialog. Google Pay channels buy by product
 * id; other channels request a server order whose type decides whether a web page or an external
 * deeplink is opened. The order is kept so onResume can ask for its status when the user returns.
 * The header layout switches between a VIP form and a taller non-VIP form from the current user
 * and the "user_config" value.
 */
package app.lorletor.alsavik.ui

import n5.SpaceItemDecoration
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.adapter.RechargeItemAdapter
import app.alsavik.binding.ProductItemBinding
import app.alsavik.binding.WalletRechargeBinding
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.VipDialog
import app.lorletor.alsavik.entity.EventEntity
import com.alsavik.app.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.IntentLauncher
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.bean.VipBannerBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import base.BaseBindingAdapter

class WalletUI : TransparentStatusBar2UI<WalletRechargeBinding>() {

    /**
     * WalletBannerAdapter also reads vipPriceData from this view model when it binds its price
     * tip.
     */
    val walletViewModel by viewModels<WalletVM>()
    /**
     * Stays -1 until an item is chosen through a single channel or the channel dialog.
     */
    private var selectedIndex: Int = -1
    /**
     * Set in initListener; it must exist before productListData delivers a value, since that
     * observer calls setItems on it.
     */
    private lateinit var walletAdapter: RechargeItemAdapter
    /**
     * Set only on the non-Google Pay path, just before the order request.
     */
    private var selectedChannel: RechargeBean.ChannelBean? = null
    /**
     * Kept so a completed payment can dismiss the channel dialog; stays null while every clicked
     * item has exactly one channel.
     */
    private var payDialog: RechargePayTypeDialog? = null
    /**
     * The last order from payOrder. It is cleared only after a successful status query, so a
     * failed query is retried on the next onResume.
     */
    private var selectedPayment: PayBean.DataBeanX? = null
    /**
     * Comes from the "key_param" extra, or is empty if the extra is absent; it is passed as the
     * trace of every recharge.
     */
    private var sourceParam = ""

    /**
     * The view model is told about the close after the activity starts finishing.
     */
    override fun finish() {
        super.finish()
        walletViewModel.onPageClose()
    }

    /**
     * Called each time vipConfig emits, and each call installs a new adapter. The pages loop every
     * 5000 ms with a centered circle indicator, and the loop is tied to this activity's lifecycle.
     */
    private fun setupBanner(datas: List<VipBannerBean>) {
        mViewBinding.banner.visibility = View.VISIBLE
        mViewBinding.banner
            .isAutoLoop(true)
            .setLoopTime(5000)
            .setIndicator(CircleIndicator(this), true)
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .addBannerLifecycleObserver(
                this
            )
            .setAdapter(WalletBannerAdapter(datas, this))

    }

    /**
     * VIP users get a 172dp header, a 20dp grid margin, no banner, and the title and gold text
     * chained in one row. Non-VIP users get 320dp and a 50dp margin when canPayCheckIn is true,
     * otherwise 270dp and 20dp, with the banner shown.
     */
    private fun refreshVipLayout() {
        if (MyApplication.getCurrentUser().isVip) {
            mViewBinding.bgTop.layoutParams.height = SizeUtils.dp2px(172f)
            (mViewBinding.rvWalletRecharge.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                SizeUtils.dp2px(20f)
            mViewBinding.banner.visibility = View.GONE
            (mViewBinding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = mViewBinding.viewTitleBar.root.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = mViewBinding.tvWalletGold.id
                marginStart = 0
                matchConstraintDefaultWidth = 2
            }.also { mViewBinding.tvTitle.layoutParams = it }
            (mViewBinding.tvWalletGold.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = mViewBinding.tvTitle.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = mViewBinding.bgTop.id
                marginStart = 0
            }.also { mViewBinding.tvWalletGold.layoutParams = it }
        } else {
            val euserConfig = LiveDataBus.with("user_config", UserConfigBean::class.java).value
            // A config posted without data falls back to the 270dp layout.
            if (euserConfig?.data?.canPayCheckIn == true) {
                mViewBinding.bgTop.layoutParams.height = SizeUtils.dp2px(320f)
                (mViewBinding.rvWalletRecharge.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    SizeUtils.dp2px(50f)
            } else {
                mViewBinding.bgTop.layoutParams.height = SizeUtils.dp2px(270f)
                (mViewBinding.rvWalletRecharge.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    SizeUtils.dp2px(20f)
            }
            mViewBinding.banner.visibility = View.VISIBLE
        }
    }

    /**
     * When the level1 flag is true a VIP dialog is shown; when it is false or the config is
     * missing, the VIP page is opened. Both paths pass the same "from=walletActivity" source.
     */
    fun openVipPage() {
        val config = MyApplication.getInstance().userConfig
        val isVipLoss = config?.data?.level1 ?: false
        if (isVipLoss) {
            val vipDialog = VipDialog("from=walletActivity")
            vipDialog.show(supportFragmentManager)
        } else {
            IntentLauncher.openVip(this, "from=walletActivity")
        }
    }

    /**
     * Records the click together with the channel name, then starts one of two payment paths. The
     * result comes back through purchaseResult for Google Pay, or through payOrder for other
     * channels.
     */
    private fun startRecharge(
        recharge: RechargeBean.RechargeItemBean,
        channelBean: RechargeBean.ChannelBean?
    ) {
        walletViewModel.trackEvent(
            EventEntity(
                "startRechargeGold",
                "点击支付"
            ).addData(channelBean?.channel?.channelName)
        )
        // A null channel or a null flag counts as not Google Pay.
        if (channelBean?.channel?.isGooglePay ?: false) {
            val productId = recharge.iapProductId
            // An item without a product id does nothing here, and the user gets no message.
            if (!productId.isNullOrEmpty()) {
                walletViewModel.startGooglePay(
                    this,
                    productId = productId.toString(),
                    rechargeTrace = sourceParam
                )
            }
        } else {
            selectedChannel = channelBean
            walletViewModel.recharge(
                recharge.id.toString(),
                channelBean?.channel?.id.toString(),
                trace = sourceParam
            )
        }
    }

    /**
     * Undoes the initDone and active values set in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().initDone = false
        MyApplication.getInstance().active = true
    }

    /**
     * On return from an external payment, the stored order's status is requested. Orders of type
     * "app", or with a paymentId of 0 or below, are not queried.
     */
    override fun onResume() {
        super.onResume()
        selectedPayment?.let { payment ->
            if (payment.type != "app" && payment.paymentId > 0) {
                walletViewModel.fetchPayStatus(payment.paymentId.toString())
            }
        }
        // enabled stays false while this screen is in front, and onStop sets it back to true.
        MyApplication.enabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.enabled = true
    }

    override fun initData() {
        super.initData()
        walletViewModel.refreshWalletData()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(
            walletViewModel
        )
        observeViewModels(walletViewModel)
        walletViewModel.userData.observe(this) { refreshVipLayout() }
        // A null wallet or null gold value clears the balance text.
        walletViewModel.walletData.observe(this) {
            mViewBinding.tvWalletGold.text = it.wallet?.gold?.toString()
        }
        walletViewModel.productListData.observe(this) { recharges ->
            walletAdapter.setItems(recharges?.list?.toMutableList())
        }
        // On success: show a toast, reload the balance, and close any open channel dialog. On
        // failure, only a toast is shown.
        walletViewModel.purchaseResult.observe(this) { buySuccess ->
            if (buySuccess) {
                ToastUtils.showShort(R.string.a9d)
                walletViewModel.fetchWallet()
                payDialog?.dismiss()
            } else {
                ToastUtils.showShort(R.string.a9a)
            }
        }
        walletViewModel.payOrder.observe(this) { paymentData ->
            selectedPayment = paymentData
            when (paymentData?.type) {
                "h5" -> {
                    Intent(
                        this,
                        WebActivity::class.java
                    ).also {
                        it.putExtra(
                            "url", paymentData.data?.payInfo
                        )
                        it.putExtra("title", getString(R.string.a9_))
                        startActivity(it)
                    }
                }

                "deeplink" -> {
                    // If no app can handle the URI, startActivity throws; the exception is caught
                    // and a toast is shown instead.
                    try {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(paymentData.data?.payInfo)).also {
                            startActivity(it)
                        }
                    } catch (ex: Exception) {
                        ToastUtils.showShort(R.string.w3)

                    }
                }

                else -> {
                    // Any other type, including null, shows the same toast as a failed deeplink.
                    ToastUtils.showShort(R.string.w3)
                }
            }
        }
        // After a successful query, selectedPayment is cleared whether or not the payment itself
        // went through. After a failed query it is kept for the next onResume.
        walletViewModel.payStatusResult.observe(this) {
            if (it.isSuccess) {
                if (it.data?.success == true) {

                    ToastUtils.showShort(R.string.a9d)
                    walletViewModel.fetchWallet()
                    payDialog?.dismiss()
                } else {
                    ToastUtils.showShort(R.string.w5)
                }
                selectedPayment = null
            } else {
                ToastUtils.showShort(R.string.w5)
            }
        }
        // Builds the seven banner pages each time. Only the first two use values from the config:
        // the monthly gold bonus, and the check-in gold and money values.
        walletViewModel.vipConfig.observe(this) { config ->
            setupBanner(
                listOf(
                    VipBannerBean(
                        R.mipmap.ho,
                        getString(R.string.vu, config.monthlyGoldBonus.toString()),
                        getString(R.string.vn)
                    ),
                    VipBannerBean(
                        R.mipmap.hp,
                        getString(R.string.vo),
                        getString(
                            R.string.vv, config.monthlyCheckInGoldValue,
                            config.monthlyCheckInMoneyValue
                        )
                    ),
                    VipBannerBean(
                        R.mipmap.hq,
                        getString(R.string.vw),
                        getString(R.string.vp)
                    ),
                    VipBannerBean(
                        R.mipmap.hu,
                        getString(R.string.vt),
                        getString(R.string.w0)
                    ),
                    VipBannerBean(
                        R.mipmap.hr,
                        getString(R.string.vq),
                        getString(R.string.vx)
                    ),
                    VipBannerBean(
                        R.mipmap.hs,
                        getString(R.string.vr),
                        getString(R.string.vy)
                    ),
                    VipBannerBean(
                        R.mipmap.ht,
                        getString(
                            R.string.vs
                        ), getString(R.string.vz)
                    )
                )
            )
        }
        // Rebinds every banner page so each adapter call rebuilds the price tip with the new
        // price. Any exception, such as one from a banner without an adapter yet, is ignored.
        walletViewModel.vipPriceData.observe(this) {
            try {
                mViewBinding.banner.adapter.notifyItemRangeChanged(
                    0,
                    mViewBinding.banner.adapter.itemCount
                )
            } catch (e: Exception) {
            }
        }
        // After a VIP purchase, the user info is reloaded, the bonus tip is hidden and the header
        // switches layout.
        LiveDataBus.with(
            "vip_buy_success", Boolean::class.java
        ).observe(this) {
            if (it) {
                walletViewModel.refreshUserInfo()
                mViewBinding.rechargeBonusTip.visibility = View.GONE
                refreshVipLayout()
            }
        }
        // The current value is applied at once, so the bonus tip is correct before the observer
        // below runs.
        LiveDataBus.with("user_config", UserConfigBean::class.java).value?.let { current ->
            mViewBinding.rechargeBonusTip.visibility =
                if (current.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
        }
        LiveDataBus.with("user_config", UserConfigBean::class.java).observe(this) { config ->
            mViewBinding.rechargeBonusTip.visibility =
                if (config.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
            // A config without data leaves the user info as it is.
            if (config.data?.showFirstRechargePrompt == false) {
                walletViewModel.refreshUserInfo()
            }
        }
        // Sets the header once from the current user before any userData update arrives.
        refreshVipLayout()
    }

    /**
     * Marks the app state with initDone true and active false; onDestroy reverses both.
     */
    override fun initListener() {
        super.initListener()
        walletViewModel.setPageName(WalletUI::class.java.simpleName)
        MyApplication.getInstance().initDone = true
        MyApplication.getInstance().active = false

        sourceParam = intent.getStringExtra("key_param") ?: ""

        mViewBinding.viewTitleBar.tvTitle.setText(R.string.aan)
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawable(
                R.mipmap.h2
            ), null, null, null
        )
        mViewBinding.rvWalletRecharge.layoutManager = GridLayoutManager(this, 2)
        walletAdapter = RechargeItemAdapter().apply {
            // The grid starts with items held in the application object, and productListData
            // replaces them later.
            setItems(
                MyApplication.getInstance().rechargeItems
            )
            setItemBinder(object : BaseBindingAdapter.ItemBinder<ProductItemBinding, RechargeBean.RechargeItemBean>() {
                override fun onItemClick(
                    rootView: View,
                    data: RechargeBean.RechargeItemBean,
                    position: Int,
                    binding: ProductItemBinding
                ) {
                    walletViewModel.trackEvent(
                        EventEntity(
                            "OnItemClickListener",
                            "点击价格"
                        ).addData(position)
                    )
                    // A null list falls into the else branch with lists of two or more. For
                    // example, one channel pays at once, three channels open the dialog, and zero
                    // does nothing.
                    when (data.channelList?.size) {
                        1 -> {
                            selectedIndex = position
                            startRecharge(
                                data,
                                data.channelList?.get(0)
                            )
                        }

                        0 -> {
                            // no pay channel: nothing to do
                        }

                        else -> {
                            payDialog = RechargePayTypeDialog(0, data)
                                .apply {
                                    listener = (object :
                                        RechargePayTypeDialog.OnPayTypeSelectListener {
                                        // The position and item come from the click that opened
                                        // this dialog.
                                        override fun onChannelSelected(channelBean: RechargeBean.ChannelBean) {
                                            selectedIndex = position
                                            startRecharge(
                                                data,
                                                channelBean
                                            )
                                        }
                                    })
                                    show(supportFragmentManager)
                                }
                        }
                    }
                }
            })
        }
        mViewBinding.rvWalletRecharge.adapter = walletAdapter
        mViewBinding.rvWalletRecharge.addItemDecoration(
            SpaceItemDecoration().setSpace(
                20.toFloat(), 12f
            )
        )
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener {
            finish()
        }
        // Opens the wallet record page.
        mViewBinding.ivRecord.setOnClickListener {
            IntentLauncher.openWalletRecord(this)
        }
    }
}

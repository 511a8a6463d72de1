/*
 * Drives a wallet and recharge screen: it loads the wallet balance, recharge products, VIP price
 * and config, spending records and payment channels from repositories into LiveData, and starts
 * server-side recharge orders and Google Play purchases. Google Play billing goes through the
 * shared GooglePayRepository instance, on which this model registers one purchase listener for its
 * lifetime and consumes finished purchases. Loading state is shown and hidden through
 * BaseViewModel, and request results drive onRequestSucceeded or onRequestFailed for the screen.
 * Fields declared below init are initialized only after init runs, so init must not touch them.
 */
package com.alsavik.app.mvvm.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean
import com.alsavik.app.mvvm.repository.GooglePayRepository
import com.alsavik.app.mvvm.repository.processPurchaseWithPrice
import com.alsavik.app.mvvm.repository.VipRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.alsavik.app.util.GoogleAdIdUtils
import com.example.common.base.mvvm.BaseViewModel
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.HashMap
import app.lorletor.alsavik.entity.EventEntity
import com.alsavik.app.entity.AppEventEntity
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvp.bean.UserBean

class WalletVM : BaseViewModel() {

    private val walletRepository by lazy { WalletRepository() }
    private val vipRepository by lazy { VipRepository() }
    /**
     * A shared instance, so billing connection state and registered listeners outlive this model;
     * that is why the listener is removed again on close.
     */
    private val googlePayRepository by lazy { GooglePayRepository.getInstance() }
    //消费记录列表
    val recordListResult = MutableLiveData<DataResponse<WalletDetailBean.DataBean>>()
    //钱包信息
    val walletData = MutableLiveData<MyWalletBean.DataBean>()
    // 充值商品列表DataBean
    val productListData = MutableLiveData<RechargeBean.DataBean>()

    // 充值下单接口返回的完整响应 DataResponse<PayBean>
    val rechargeResult = MutableLiveData<DataResponse<PayBean.DataBeanX>>()

    // 支付状态
    val payStatusResult = MutableLiveData<DataResponse<PayStatusBean.DataBean>>()

    // vip 协议和价格
    val vipConfig = MutableLiveData<VipConfigEntity>()
    val vipPriceData = MutableLiveData<RechargeBean.DataBean>()

    // 支付通道列表
    val channelList = MutableLiveData<ListResponse<RechargeBean.ChannelBean>>()

    // Google Pay 相关
    val purchaseResult = MutableLiveData<Boolean>()

    /**
     * Kept in one field so that the very same object passed to addPurchaseListener can later be
     * passed to removePurchaseListener.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    init {
        // 初始化 GooglePay 支付流程
        setupBilling()
        // The listener is registered before connectAndSync runs, so purchases it reports during or
        // after the connection reach this model.
        setupPurchaseListener()
        
        // 如果 BillingClient 未启动，立即启动
        if (!googlePayRepository.isBillingReady()) {
            googlePayRepository.connectAndSync()
        }
    }

    /**
     * The billing client is shared: when it is already connected, connectAndSync is not run, so the
     * purchases it holds unconsumed are taken up here.
     */
    private fun setupBilling() {
        if (googlePayRepository.isBillingReady()) {
            googlePayRepository.queryInAppPurchases { billingResult, purchases ->
                onPurchasesUpdated(billingResult, purchases)
            }
        }
    }

    private fun setupPurchaseListener() {
        googlePayRepository.addPurchaseListener(purchaseListener)
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A null or empty list does nothing, so neither loading nor purchaseResult changes.
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                // Only purchases in state 1 are consumed; purchases in any other state are
                // skipped.
                if (purchase.purchaseState == 1) {
                    showLoading()
                    // Loading is shown once per matched purchase and hidden in each consume
                    // callback; postValue lets the callback arrive on any thread.
                    googlePayRepository.consumePurchase(purchase) { success ->
                        purchaseResult.postValue(success)
                        hideLoading() // 支付完成后隐藏loading
                    }
                }
            }
        }
    }

    fun fetchWallet() {
        launch {
            val response = request { walletRepository.getWallet() }
            if (response.isSuccess) {
                walletData.value = response.data
            }
        }
    }

    fun refreshWalletData() {
        // Before loading, a price-view log entry for the current user is sent without waiting for
        // its result.
        val payLogParams = PayLogParams()
        payLogParams.userId = MyApplication.getCurrentUser().id.toString()
        payLogParams.name = "eve_price_view"
        payLogParams.type = "recharge"
        uploadPayLog(payLogParams)
        // The requests run one after another inside the coroutine, with no parallelism.
        launch {
            val walletResult = request { walletRepository.getWallet() }
            val rechargeResult = request { walletRepository.getProductList() }
            // VIP price and config are fetched only for non-VIP users, and each is published on
            // its own success, independent of the wallet outcome.
            if (!MyApplication.getCurrentUser().isVip) {
                val vipPriceResult = request { vipRepository.getPrice() }
                val vipConfigResult = request { vipRepository.getConfig() }
                if (vipPriceResult.isSuccess) {
                    vipPriceData.value = vipPriceResult.data
                }

                if (vipConfigResult.isSuccess) {
                    vipConfig.value = vipConfigResult.data
                }
            }
            // Wallet and products are published only together: if the wallet succeeds but the
            // product list fails, neither is set and onRequestFailed runs.
            if (walletResult.isSuccess && rechargeResult.isSuccess) {
                walletData.value = walletResult.data
                productListData.value = rechargeResult.data
                onRequestSucceeded()
            } else {
                onRequestFailed()
            }
        }
    }

    /**
     * dcId is sent as specialPriceId; the default of 0 is sent when no special price is given.
     */
    fun recharge(priceId: String, channelId: String, trace: String, dcId: Int = 0) {
        val map = HashMap<String, Any>()
        map["priceId"] = priceId
        map["channelId"] = channelId
        map["trace"] = trace
        map["deeplink"] = true
        map["specialPriceId"] = dcId
        showLoading()

        launch {
            // The Google id is added inside the coroutine, so it is in the map before the request
            // is built.
            map["googleId"] = GoogleAdIdUtils.getGoogleId()
            
            // 直接调用接口，返回 DataResponse<PayBean.DataBeanX>
            val response = request { walletRepository.recharge(map) }
            // Both LiveData are set whether or not the request succeeded, and loading is hidden in
            // either case.
            rechargeResult.value = response
            payOrder.value = response.data
            hideLoading()
        }
    }

    fun uploadPayLog(params: PayLogParams) {
        // The response is discarded, so a failed upload is never reported.
        launch{ val response = request { walletRepository.uploadPayLog(params) } }
    }


    fun loadRecordList(offset: Int) {
        launch {
            val response = request { walletRepository.recordList(offset) }
            // The response is published even when it failed, so observers must check isSuccess;
            // offset is passed to the repository unchanged.
            recordListResult.value = response
            if (response.isSuccess) {
                onRequestSucceeded()
            }else{
                onRequestFailed()
            }
        }
    }

    fun fetchPayStatus(paymentId: String) {
        launch {
            val response = request { walletRepository.getPayStatus(paymentId) }
            payStatusResult.value = response
        }
    }

    fun startGooglePay(activity: Activity, productId: String, pricePoints: Long, screenId: Int,rechargeTrace: String) {
        // 显示加载页，支付流程回调后关闭
        showLoading()
        // This callback is the only place that hides the loading shown just above.
        googlePayRepository.processPurchaseWithPrice(activity, productId, pricePoints, screenId,rechargeTrace) {
            hideLoading()
        }
    }
    /**
     * Unlike refreshWalletData, this also stores the product list on the application instance, for
     * code outside this screen.
     */
    fun loadProductList() {
        val payLogParams = PayLogParams()
        payLogParams.userId = MyApplication.getCurrentUser().id.toString()
        payLogParams.name = "eve_price_view"
        payLogParams.type = "recharge"
        uploadPayLog(payLogParams)
        launch {
            val result = request { walletRepository.getProductList() }
            if (result.isSuccess) {
                MyApplication.getInstance().rechargeItems = result.data?.list
                productListData.value = result.data
            }
        }
    }

    /**
     * 获取支付通道列表
     */
    fun loadPayList(money: String) {
        // Loading is hidden after either outcome; on failure the server message is shown as a
        // toast and channelList keeps its previous value.
        showLoading()
        launch {
            val response = request { walletRepository.getPayList(money, "recharge") }
            
            if (response.isSuccess) {
                channelList.value = response.data
            }else{
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }
    


    // 充值下单成功时的订单数据（失败时为 null）
    val payOrder = MutableLiveData<PayBean.DataBeanX?>()

    private val commonRepository by lazy { CommonRepository.getInstance() }
    /**
     * Stays null until setPageName is called, and trackEvent uses whatever value it holds.
     */
    private var pageName: String? = null

    /** Google Play purchase of a recharge item without price ids (they only serve a retry). */
    fun startGooglePay(activity: Activity, productId: String, rechargeTrace: String) {
        showLoading()
        // Price points and screen id are passed as 0, and hideLoading is wrapped in launch here.
        googlePayRepository.processPurchaseWithPrice(activity, productId, 0, 0, rechargeTrace) {
            launch { hideLoading() }
        }
    }

    /** VIP price and VIP config, for the VIP offer shown beside the recharge items. */
    fun loadVipRecharge() {
        // The config is requested only after the price request has finished, and a failure of one
        // does not stop the other.
        launch {
            val vipPriceResult = request { vipRepository.getPrice() }
            if (vipPriceResult.isSuccess) {
                vipPriceData.value = vipPriceResult.data
            }
            val vipConfigResult = request { vipRepository.getConfig() }
            if (vipConfigResult.isSuccess) {
                vipConfig.value = vipConfigResult.data
            }
        }
    }

    val userData = MutableLiveData<UserBean>()

    /** Reloads the user from the server, which makes it the Application's user too. */
    fun refreshUserInfo() {
        // userData is set only when the response carries a user; on failure it keeps its old
        // value.
        launch { request { UserRepository().getUser() }.data?.user?.let { userData.value = it } }
    }

    /** The screen using this model; sent with its events. */
    fun setPageName(name: String) {
        pageName = name
    }

    fun trackEvent(event: EventEntity) {
        val body = AppEventEntity().apply {
            eventId = event.eventId
            name = event.name
            // The page name is joined to the event data with +, so events sent before setPageName
            // carry the null value.
            data = event.data + pageName
        }
        launch { request { commonRepository.uploadEvent(body) } }
    }

    /** The screen closed: purchases finishing later are left for the next sync. */
    fun onPageClose() {
        // After this, purchases that finish are no longer consumed by this model.
        googlePayRepository.removePurchaseListener(purchaseListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Also removed here so the listener is dropped even when onPageClose was never called.
        googlePayRepository.removePurchaseListener(purchaseListener)
    }
}

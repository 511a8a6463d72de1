/*
 * Backs the VIP purchase screens: it loads prices, benefits and pay channels, creates VIP or SVIP
 * orders on the server, queries order status and runs Google Play purchases. Each result goes into
 * its own LiveData for the screen to observe. Server calls go through BaseVM.launch and request,
 * so every LiveData here is set on the main thread after its IO call returns. Google Play results
 * arrive through a listener added to the shared GooglePayRepository in init. release, which
 * onCleared calls, removes that listener again so the repository stops calling a cleared model.
 */
package com.alsavik.app.mvvm.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvvm.repository.GooglePayRepository
import com.alsavik.app.mvvm.repository.processPurchasesWithOrder
import com.alsavik.app.mvvm.repository.VipRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.common.base.mvvm.BaseViewModel

/**
 * VIP and SVIP purchase: the VIP price list and config, pay channels, server orders and their
 * status, and Google Play purchases (a purchase counts once the server accepted and consumed it).
 */
class VipVM : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }
    private val walletRepository by lazy { WalletRepository() }
    /**
     * GooglePayRepository is one shared instance, so a listener added to it lives as long as the
     * repository unless it is removed.
     */
    private val googlePayRepository by lazy { GooglePayRepository.getInstance() }

    /** Name of the screen using this model, sent with the price-view log. */
    private var pageName: String? = null

    // VIP price list: the data of a successful answer, and every answer as it came
    val rechargeData = MutableLiveData<RechargeBean.DataBean>()
    val rechargeResult = MutableLiveData<DataResponse<RechargeBean.DataBean>>()

    // VIP benefits (monthly gold, check-in gold)
    val vipConfig = MutableLiveData<VipConfigEntity>()

    // More pay channels for a price
    val channelList = MutableLiveData<ListResponse<RechargeBean.ChannelBean>>()

    // Server order: the whole answer, and its data (null when the order failed)
    val orderResult = MutableLiveData<DataResponse<PayBean.DataBeanX>>()
    val payOrder = MutableLiveData<PayBean.DataBeanX?>()

    // Status of a server order; success false when the query failed
    val payStatus = MutableLiveData<PayStatusBean.DataBean>()

    // Google Play purchase accepted by the server
    val googlePaySuccess = MutableLiveData<Boolean>()

    /**
     * Only purchases in the PURCHASED state are consumed; pending and other states are ignored
     * here. Each consumed purchase posts its own result, so two purchases in one update yield two
     * values. postValue is used because it may be called from any thread.
     */
    private val purchaseListener = PurchasesUpdatedListener { _, purchases ->
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
            googlePayRepository.consumePurchase(purchase) { success ->
                googlePaySuccess.postValue(success)
            }
        }
    }

    init {
        googlePayRepository.addPurchaseListener(purchaseListener)
    }

    fun setPageName(name: String) {
        pageName = name
    }

    /** Loads the VIP price list and the VIP config. */
    fun loadRechargeList() {
        // The price-view log is sent before the list loads and whatever the list's result. target
        // is null unless setPageName ran first.
        reportPayLog(PayLogParams().apply {
            userId = MyApplication.getCurrentUser().id.toString()
            name = "eve_price_view"
            type = "vip"
            target = pageName
        })
        launch {
            val response = request { vipRepository.getPrice() }
            rechargeResult.value = response
            if (response.isSuccess) {
                rechargeData.value = response.data
            }
            // The config is requested only after the price answer is in, in the same coroutine, so
            // vipConfig is never set before rechargeResult.
            val config = request { vipRepository.getConfig() }
            if (config.isSuccess) {
                vipConfig.value = config.data
            }
        }
    }

    fun loadMorePayChannels(money: String) {
        showLoading()
        launch {
            val response = request { walletRepository.getPayList(money, "vip") }
            if (response.isSuccess) {
                channelList.value = response.data
            }
            // Reached on success and failure alike, so the loading view always closes; channelList
            // keeps its old value when the call failed.
            hideLoading()
        }
    }

    fun createOrder(priceId: String, channelId: String, trace: String) {
        showLoading()
        launch {
            val response = request { vipRepository.buy(priceId, channelId, trace, true) }
            postOrder(response)
        }
    }

    fun createSvipOrder(priceId: String, channelId: String, trace: String) {
        showLoading()
        launch {
            val response = request { vipRepository.svipBuy(priceId, channelId, trace, true) }
            postOrder(response)
        }
    }

    /**
     * Shared by the VIP and SVIP orders: it publishes the answer and its data, then closes the
     * loading view that the order opened.
     */
    private fun postOrder(response: DataResponse<PayBean.DataBeanX>) {
        orderResult.value = response
        payOrder.value = response.data
        hideLoading()
    }

    fun queryPayStatus(paymentId: String) {
        launch {
            val response = request { walletRepository.getPayStatus(paymentId) }
            // payStatus never receives null; a missing data object becomes a new empty DataBean.
            payStatus.value = response.data ?: PayStatusBean.DataBean()
        }
    }

    /**
     * Starts a Google Play purchase of [productId]; with [planId] it is the subscription plan.
     * The outcome comes through [googlePaySuccess] once Play reports the purchase.
     */
    fun startGooglePay(activity: Activity, productId: String, trace: String, planId: String? = null) {
        // The loading view opened here is closed only from the billing callback, through
        // hideLoadingLater. googlePaySuccess arrives separately, through purchaseListener.
        showLoading()
        if (planId != null) {
            googlePayRepository.startSusPayWithOrder(activity, productId, planId) { hideLoadingLater() }
        } else {
            googlePayRepository.processPurchasesWithOrder(activity, productId) { hideLoadingLater() }
        }
    }

    /** Google Play purchase of an SVIP price. */
    fun startSvipGooglePay(activity: Activity, priceId: String, productId: String, trace: String) {
        showLoading()
        googlePayRepository.svipProcessPurchases(activity, priceId, productId, trace) { hideLoadingLater() }
    }

    // Billing callbacks come off the main thread.
    private fun hideLoadingLater() {
        // launch runs on the main thread, where BaseVM.hideLoading can set its LiveData.
        launch { hideLoading() }
    }

    fun reportPayLog(params: PayLogParams) {
        // The upload's answer is discarded, so a failed log leaves no trace in the model.
        launch { request { walletRepository.uploadPayLog(params) } }
    }

    /** The screen closed: purchase updates are no longer taken here. */
    fun release() {
        // After this, googlePaySuccess gets no further values from purchase updates.
        googlePayRepository.removePurchaseListener(purchaseListener)
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }
}

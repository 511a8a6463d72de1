package com.alsavik.app.mvvm.repository

import android.app.Activity
import c5.VipService
import c5.WalletApi
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.alsavik.app.mvp.application.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails

class GooglePayRepository private constructor() : RetrofitRepository() {

    private val mWalletService: WalletApi by lazy  {
        createService(WalletApi::class.java)
    }


    private val mVipService: VipService by lazy  {
        createService(VipService::class.java)
    }


    /**
     * All work launched here runs on Dispatchers.IO, so every callback in this class may run off
     * the main thread.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }


    interface ProductDetailsListener {

        fun onProductDetails(productDetails: MutableList<ProductDetails>?)

    }


    /**
     * A plain list, read from billing callbacks and changed by add/remove without any locking.
     */
    private val productDetailsListeners = mutableListOf<ProductDetailsListener>()



    private val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts()
        .build()


    /**
     * Purchase updates fan out to every registered purchase listener. With no listeners the update
     * is dropped, because nothing here stores it.
     */
    private val billingClient = BillingClient.newBuilder(MyApplication.getInstance())
        .setListener { billingResult, purchases ->
            if (purchaseListeners.isNotEmpty()) {
                purchaseListeners.forEach {
                    it.onPurchasesUpdated(billingResult, purchases)
                }
            }
        }
        .enablePendingPurchases(pendingPurchasesParams)
        .build()


    fun queryProductDetails(productId: String) {
        if (isBillingReady()) {
            scope.launch {
                billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                                .setProductType(BillingClient.ProductType.INAPP).build()
                        )
                    ).build()
                ) { billingResult, productDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK || billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        productDetailsListeners.forEach { it.onProductDetails(productDetailsList) }
                    } else {
                        productDetailsListeners.forEach { it.onProductDetails(null) }
                    }
                }
            }
        } else {
            // When not ready, a connection is started and the query is retried once it reports OK.
            // The retry calls this method again, so it checks readiness again first.
            whenBillingReady {
                if (it) {
                    queryProductDetails(productId)
                } else {
                    // Setup failure is reported to product listeners as null, the same value they
                    // get for a failed query.
                    productDetailsListeners.forEach { it.onProductDetails(null) }
                }
            }
        }
    }


    fun consumeAsync(purchase: Purchase, onConsumeFinish: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // Runs on the IO dispatcher even though the scope already uses IO. The callback is
            // then invoked from that coroutine, not on the main thread.
            val consumeResult = withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumeParams)
            }
            // Only OK counts as success. Every other response code, including an already consumed
            // token, reports false.
            when (consumeResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    onConsumeFinish?.invoke(true)
                }
                else -> {
                    onConsumeFinish?.invoke(false)
                }
            }
        }
    }

    /**
     * Starts a new connection on each call. The callback receives true only for an OK setup
     * result. A later disconnect is ignored and never reaches the callback.
     */
    fun whenBillingReady(onBillingReady: ((Boolean) -> Unit)?) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onBillingReady?.invoke(true)
                } else {
                    onBillingReady?.invoke(false)
                }
            }
        })
    }


    fun isBillingReady(): Boolean {
        return billingClient.isReady()
    }


    fun addProductDetailsListener(listener: ProductDetailsListener) {
        // Duplicates are skipped, so a listener added twice is notified once per result.
        if (!productDetailsListeners.contains(listener)) {
            productDetailsListeners.add(listener)
        }
    }

    fun removeProductDetailsListener(listener: ProductDetailsListener) {
        productDetailsListeners.remove(listener)
    }


    private val purchaseListeners = mutableListOf<PurchasesUpdatedListener>()


    /**
     * 连接并自动同步订单
     */
    fun connectAndSync(callback: PurchasesResponseListener? = null) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (isBillingReady()) {
                        queryInAppPurchases { billingResult2, list ->
                            if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK && list.isNotEmpty()) {
                                // Only the first purchase in PURCHASED state is acted on; pending
                                // or other states in the list are passed over here, and if none is
                                // PURCHASED the chain stops without calling back.
                                val lastPurchase = list.firstOrNull {
                                    (it.purchaseState == Purchase.PurchaseState.PURCHASED)
                                }
                                if (null != lastPurchase) {
                                    // Purchase listeners get the full queried list before
                                    // consuming starts, so they see it even when the consume later
                                    // fails.
                                    purchaseListeners.forEach {
                                        it.onPurchasesUpdated(billingResult2, list)
                                    }
                                    // A purchase not yet acknowledged is consumed before the
                                    // callback fires. If consuming fails, the whole connect, query
                                    // and consume cycle starts again with the same callback.
                                    if (!lastPurchase.isAcknowledged) {
                                        consumeAsync(lastPurchase) {
                                            if (it) {
                                                callback?.onQueryPurchasesResponse(billingResult2, list)
                                            } else {
                                                connectAndSync(callback)
                                            }
                                        }
                                    } else {
                                        // An acknowledged purchase is not consumed, and the cycle
                                        // starts again instead of reporting to the callback.
                                        connectAndSync(callback)
                                    }
                                }
                            } else {
                                // A failed query or an empty purchase list also restarts the
                                // cycle, so the callback is reached only after a successful
                                // consume.
                                connectAndSync(callback)
                            }
                        }
                    } else {
                        // Reached only when setup reported OK but the client is still not ready. A
                        // further connection is made, and the cycle restarts only if that one
                        // succeeds; otherwise it ends silently.
                        whenBillingReady {
                            if (it) {
                                connectAndSync(callback)
                            }
                        }
                    }
                }
            }
        })
    }

    fun queryInAppPurchases(listener: PurchasesResponseListener) {
        // If the client is not ready, nothing is queried and the listener is never called, so
        // callers must check readiness or connect first.
        if (isBillingReady()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp").build()
            billingClient.queryPurchasesAsync(queryPurchasesParams, listener)
        }
    }

    fun addPurchaseListener(listener: PurchasesUpdatedListener) {
        // Duplicates are skipped, so a listener added twice is notified once per update.
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener)
        }
    }

    fun removePurchaseListener(listener: PurchasesUpdatedListener) {
        purchaseListeners.remove(listener)
    }

    fun startSusPay(
        activity: Activity,
        productId: String,
        iapPlanId: String,
        rechargeTrace: String,
        onResult: ((Boolean) -> Unit)?
    ) {
        if (isBillingReady()) {
            scope.launch {
                // Queried as an INAPP product even though the flow is set up with an offer token
                // and subscription verification fields.
                val productDetailsQueryResult = billingClient.queryProductDetails(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP).build()
                            )
                        )
                        .build()
                )
                val productDetailsList = productDetailsQueryResult.productDetailsList
                // A null or empty details list ends the flow with false, before any billing UI is
                // shown.
                if (productDetailsList.isNullOrEmpty()) {
                    onResult?.invoke(false)
                    return@launch
                }
                // 不使用iap 后台内部默认 subsPlanId = “1”
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .setOfferToken(iapPlanId)
                    .setSubscriptionVerifyProductId(productId)
                    .setSubscriptionVerifyPlanId("1")
                val launchResult = billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.build(productDetailsParams)
                )
                // true only means the billing flow was launched. The purchase result arrives later
                // through the purchase listeners.
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    onResult?.invoke(false)
                } else {
                    onResult?.invoke(true)
                }
            }
        } else {
            // Retries once a connection reports OK and passes all the same arguments through. A
            // failed setup reports false.
            whenBillingReady {
                if (it) {
                    startSusPay(
                        activity,
                        productId,
                        iapPlanId = iapPlanId,
                        rechargeTrace = rechargeTrace,
                        onResult
                    )
                } else {
                    onResult?.invoke(false)
                }
            }
        }
    }

    /**
     * 一次充值流程
     *  step1: 连接BillingClient
     *  step2: 查询商品详情
     *  step3: 拉起支付界面
     * */
    fun processPurchases(activity: Activity, productId: String, rechargeTrace: String,onResult: ((Boolean) -> Unit)?) {
        if (isBillingReady()) {
            scope.launch {
                val productDetailsQueryResult = billingClient.queryProductDetails(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP).build()
                            )
                        )
                        .build()
                )
                val productDetailsList = productDetailsQueryResult.productDetailsList
                if (productDetailsList.isNullOrEmpty()) {
                    onResult?.invoke(false)
                    return@launch
                }
                // Only the first details entry is used, and no offer token is set for this
                // one-time product.
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .build()
                val launchResult = billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.build(productDetailsParams)
                )
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    onResult?.invoke(false)
                } else {
                    onResult?.invoke(true)
                }
            }
        } else {
            whenBillingReady {
                if (it) {
                    processPurchases(activity, productId,rechargeTrace, onResult)
                } else {
                    onResult?.invoke(false)
                }
            }
        }

    }

    /**
     * 处理安卓svip交易
     */
    fun svipProcessPurchases(activity: Activity, priceId: String, productId: String, rechargeTrace: String, onResult: ((Boolean) -> Unit)?) {
        if (isBillingReady()) {
            scope.launch {
                val productDetailsQueryResult = billingClient.queryProductDetails(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.SUBS).build()
                            )
                        )
                        .build()
                )
                val productDetailsList = productDetailsQueryResult.productDetailsList
                if (productDetailsList.isNullOrEmpty()) {
                    onResult?.invoke(false)
                    return@launch
                }
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .setOfferToken(priceId)
                    .setSubscriptionVerifyProductId(productId)
                    .setSubscriptionVerifyPlanId("1")
                val launchResult = billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.build(productDetailsParams)
                )
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    onResult?.invoke(false)
                } else {
                    onResult?.invoke(true)
                }
            }
        } else {
            whenBillingReady {
                if (it) {
                    svipProcessPurchases(activity, priceId, productId, rechargeTrace, onResult)
                } else {
                    onResult?.invoke(false)
                }
            }
        }

    }

    /**
     * priceId, specialPriceId and rechargeTrace are only forwarded on retry. They are not used in
     * building the billing flow.
     */
    fun processPurchases(
        activity: Activity,
        productId: String,
        priceId: Long,
        specialPriceId: Int,
        rechargeTrace: String,
        onResult: ((Boolean) -> Unit)?
    ) {
        if (isBillingReady()) {
            scope.launch {
                val productDetailsQueryResult = billingClient.queryProductDetails(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP).build()
                            )
                        )
                        .build()
                )
                val productDetailsList = productDetailsQueryResult.productDetailsList
                if (productDetailsList.isNullOrEmpty()) {
                    onResult?.invoke(false)
                    return@launch
                } else {
                    val billingFlowParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList.first())
                    val launchResult = billingClient.launchBillingFlow(
                        activity,
                        BillingFlowParams.build(billingFlowParams)
                    )
                    if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        onResult?.invoke(false)
                    } else {
                        onResult?.invoke(true)
                    }
                }
            }
        } else {
            whenBillingReady {
                if (it) {
                    processPurchases(activity, productId, priceId,specialPriceId, rechargeTrace, onResult)
                } else {
                    onResult?.invoke(false)
                }
            }
        }

    }



    companion object {
        private var instance: GooglePayRepository? = null
        /**
         * Double-checked creation under a class lock. The field is not volatile, and the first
         * call also builds the billing client from the application context.
         */
        fun getInstance(): GooglePayRepository {
            if (null == instance) {
                synchronized(GooglePayRepository::class.java) {
                    if (null == instance) {
                        instance = GooglePayRepository()
                    }
                }
            }
            return instance!!
        }
    }
}

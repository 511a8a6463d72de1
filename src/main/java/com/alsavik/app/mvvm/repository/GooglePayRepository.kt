/*
 * Wraps one shared Play Billing client. Each public purchase method and queryProductDetails first
 * checks whether the client is ready. If it is not, the method connects through whenBillingReady
 * and calls itself again once setup succeeds, or reports false. Product lookups and flow launches
 * run on an IO coroutine scope, and the first product found is passed to launchBillingFlow. Store
 * purchase updates go out to the registered PurchasesUpdatedListener objects, and product-detail
 * results go to the ProductDetailsListener objects. Server reporting of a purchase goes through
 * consumePurchase, which handles each purchase token once and then consumes the purchase with the
 * store.
 */
package com.alsavik.app.mvvm.repository

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.ProductDetailsResult
import android.app.Activity
import c5.VipService
import c5.WalletApi
import com.alsavik.app.mvp.application.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import dialog.MessageDialog as Dialogs

/**
 * The constructor is private, so instances come only from getInstance. The billing client, the
 * scope and both listener lists are therefore shared by every caller.
 */
class GooglePayRepository private constructor() : RetrofitRepository() {

    /**
     * Created on first access through the inherited createService. createOrderResult and
     * consumePurchaseResult call through it.
     */
    private val mWalletService: WalletApi by lazy  {
        createService(WalletApi::class.java)
    }


    private val mVipService: VipService by lazy  {
        createService(VipService::class.java)
    }


    /**
     * Work launched here runs on Dispatchers.IO, so listener and onResult callbacks from these
     * coroutines run off the main thread. The exception is consumePurchase, whose tell switches to
     * Main. No code here cancels this scope.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }


    /**
     * Receives the product list from queryProductDetails. It gets null when the query fails or the
     * connection cannot be set up.
     */
    interface ProductDetailsListener {

        fun onProductDetails(productDetails: MutableList<ProductDetails>?)

    }


    /**
     * Each query result goes to every registered listener, so a listener also sees results for
     * product ids that another caller asked for.
     */
    internal val productDetailsListeners = mutableListOf<ProductDetailsListener>()



    /**
     * Passed to enablePendingPurchases on the client below, covering one-time products.
     */
    private val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts()
        .build()


    /**
     * Built with the application context when the singleton is created. The update lambda reads
     * purchaseListeners only when an update arrives, so it does not matter that this list is
     * declared further down the class.
     */
    internal val billingClient = BillingClient.newBuilder(MyApplication.getInstance())
        .setListener { billingResult, purchases ->
            if (purchaseListeners.isNotEmpty()) {
                // Listeners are called in registration order, with the raw result and the purchase
                // list, which may be null.
                purchaseListeners.forEach {
                    it.onPurchasesUpdated(billingResult, purchases)
                }
            }
        }
        .enablePendingPurchases(pendingPurchasesParams)
        .build()


    /**
     * Looks up one product id as an in-app product. OK and ITEM_ALREADY_OWNED both pass the list
     * through to the listeners, and any other response code passes null.
     */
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
            // When not connected, a successful setup re-enters this method. A failed setup sends
            // null to every product-detail listener.
            whenBillingReady {
                if (it) {
                    queryProductDetails(productId)
                } else {
                    productDetailsListeners.forEach { it.onProductDetails(null) }
                }
            }
        }
    }


    /**
     * Consumes with the store by purchase token only, with no server call. onConsumeFinish gets
     * true only for response code OK, and it runs on a scope thread.
     */
    fun consumeAsync(purchase: Purchase, onConsumeFinish: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            val consumeResult = withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumeParams)
            }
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
     * Starts a new connection on every call. It reports true only when setup finishes with OK.
     * Disconnects are ignored, so onBillingReady is called only from onBillingSetupFinished.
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


    /**
     * Adding a listener that is already registered, as judged by contains and equals, has no
     * effect.
     */
    fun addProductDetailsListener(listener: ProductDetailsListener) {
        if (!productDetailsListeners.contains(listener)) {
            productDetailsListeners.add(listener)
        }
    }

    fun removeProductDetailsListener(listener: ProductDetailsListener) {
        productDetailsListeners.remove(listener)
    }


    /**
     * Fed both by billingClient's update listener and by connectAndSync when the owned purchases
     * include a PURCHASED entry.
     */
    private val purchaseListeners = mutableListOf<PurchasesUpdatedListener>()


    /**
     * 连接并自动同步订单
     */
    fun connectAndSync(callback: PurchasesResponseListener? = null) {
        // Each call opens a connection. Nothing runs on a failed setup code or on a disconnect, so
        // the callback is not called in those cases.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // If the client is not yet ready despite OK, whenBillingReady connects again.
                    // Only a successful setup restarts this method.
                    if (isBillingReady()) {
                        // Any non-OK query result or empty list starts connectAndSync over, with a
                        // new connection and query.
                        queryInAppPurchases { billingResult2, list ->
                            if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK && list.isNotEmpty()) {
                                // Takes the first PURCHASED entry in list order. Other purchased
                                // entries in the list are not consumed here. A non-empty list with
                                // no PURCHASED entry matches no branch and ends without calling
                                // callback.
                                val lastPurchase = list.firstOrNull {
                                    (it.purchaseState == Purchase.PurchaseState.PURCHASED)
                                }
                                if (null != lastPurchase) {
                                    // Listeners get the whole owned list before the consume
                                    // starts, not only the purchased entry.
                                    purchaseListeners.forEach {
                                        it.onPurchasesUpdated(billingResult2, list)
                                    }
                                    // An unacknowledged purchase is consumed, and callback gets
                                    // the list only if the consume returns OK. A failed consume or
                                    // an already acknowledged purchase starts connectAndSync
                                    // again.
                                    if (!lastPurchase.isAcknowledged) {
                                        consumeAsync(lastPurchase) {
                                            if (it) {
                                                callback?.onQueryPurchasesResponse(billingResult2, list)
                                            } else {
                                                connectAndSync(callback)
                                            }
                                        }
                                    } else {
                                        connectAndSync(callback)
                                    }
                                }
                            } else {
                                connectAndSync(callback)
                            }
                        }
                    } else {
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

    /**
     * Queries owned one-time purchases only when the client is ready. Otherwise the listener is
     * never called, so callers get no result at all.
     */
    fun queryInAppPurchases(listener: PurchasesResponseListener) {
        if (isBillingReady()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp").build()
            billingClient.queryPurchasesAsync(queryPurchasesParams, listener)
        }
    }

    fun addPurchaseListener(listener: PurchasesUpdatedListener) {
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener)
        }
    }

    fun removePurchaseListener(listener: PurchasesUpdatedListener) {
        purchaseListeners.remove(listener)
    }

    /**
     * Queries productId as an in-app product, then launches the flow for the first result with
     * iapPlanId as its offer token. rechargeTrace reaches only the recursive call.
     */
    fun startSusPay(
        activity: Activity,
        productId: String,
        iapPlanId: String,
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
                // A null or empty list ends with false whatever the response code. Only one id is
                // requested, so the first entry is the one wanted.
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
                // OK only means the purchase screen was launched. The payment outcome arrives
                // later through billingClient's listener and purchaseListeners.
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    onResult?.invoke(false)
                } else {
                    onResult?.invoke(true)
                }
            }
        } else {
            // When not connected, this method connects and then calls itself again with the same
            // arguments, which repeats the readiness check. A failed setup reports false.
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
        // When ready, this method queries the in-app product and launches the flow for the first
        // result, with no offer token. rechargeTrace is only forwarded on the retry below.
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
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .build()
                val launchResult = billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.build(productDetailsParams)
                )
                // As with the other launch methods, true means the flow started, not that the
                // purchase was completed.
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
        // Unlike the other launch methods, this queries productId as a subscription (SUBS) and
        // uses priceId as the offer token for the first product found.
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
            // Reconnects and re-enters with the same arguments, or reports false when setup fails.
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
     * This overload launches the same in-app flow as the three-argument version. priceId and
     * specialPriceId, like rechargeTrace, are used only in the recursive call below.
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



    /**
     * Double-checked locking on the class object. The outer null check skips the lock once the
     * instance exists. The inner check stops two threads that both saw null from each creating an
     * instance.
     */
    companion object {
        private var instance: GooglePayRepository? = null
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


    /**
     * Forwards billing connection events to [delegate] and, once the connection is set up,
     * consumes every purchase that is already in the purchased state.
     */
    class BillingSetupListener(
        private val delegate: BillingClientStateListener?,
        private val repository: GooglePayRepository,
    ) : BillingClientStateListener {
        // Setup finished
        override fun onBillingSetupFinished(result: BillingResult) {
            // The delegate hears the setup result before any purchases are queried.
            delegate?.onBillingSetupFinished(result)
            // 0 = OK
            if (result.responseCode == 0) {
                // queryInAppPurchases checks readiness itself, so nothing is queried if the client
                // does not report ready at this point.
                queryPurchasesAndConsume(repository)
            }
        }

        // Service disconnected
        override fun onBillingServiceDisconnected() {
            delegate?.onBillingServiceDisconnected()
        }

        private fun queryPurchasesAndConsume(repository: GooglePayRepository) {
            // The query result code is ignored. Each PURCHASED purchase is consumed with the store
            // with no callback, so consume failures are not reported, and pending purchases are
            // left as they are.
            repository.queryInAppPurchases { _, purchases ->
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        repository.consumeAsync(purchase)
                    }
                }
            }
        }
    }

    /** Reports whether the billing connection was set up successfully. */
    class ResultCallback(
        private val onResult: (Boolean) -> Unit,
    ) : BillingClientStateListener {
        /**
         * Reports true only for code 0. A later disconnect calls onResult with false, so one
         * listener can report more than once.
         */
        override fun onBillingSetupFinished(result: BillingResult) {
            onResult(result.responseCode == 0)
        }

        override fun onBillingServiceDisconnected() {
            onResult(false)
        }
    }

    /**
     * Asks the wallet service to create a server order for the product and price ids. Exceptions
     * propagate to the caller, unlike in consumePurchaseResult.
     */
    private suspend fun createOrderResult(
        productId: String,
        priceId: Long,
        specialPriceId: Int,
    ): DataResponse<CreateOrderEntity> {
        return mWalletService.createOrder(productId, priceId, specialPriceId)
    }

    /**
     * Builds the params and runs the suspending product query.
     */
    private suspend fun queryProductDetailsResult(params: QueryProductDetailsParams.Builder): ProductDetailsResult {
        return billingClient.queryProductDetails(params.build())
    }

    /**
     * Reports the purchase to the server first, and consumes it with the store only if the server
     * reply is a success. onResult gets response.isSuccess before the store consume starts, so
     * true does not wait for the store. On failure, the next branch calls onResult a second time
     * with false.
     */
    private suspend fun consumeAsyncAndNotify(onResult: ((Boolean) -> Unit)? = null, purchase: Purchase) {
        val response = withContext(Dispatchers.IO) {
            consumePurchaseResult(purchase)
        }
        onResult?.invoke(response.isSuccess)
        if (!response.isSuccess) {
            onResult?.invoke(false)
        } else {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The store consume result is not checked or passed on.
            withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumeParams)
            }
        }
    }

    /**
     * Sends the purchase token and the first product id of the purchase. Any exception, including
     * one from products.first() on an empty list, is wrapped in a BaseResponse instead of being
     * thrown.
     */
    private suspend fun consumePurchaseResult(purchase: Purchase): BaseResponse {
        return try {
            mWalletService.consumePurchase(
                purchase.purchaseToken,
                purchase.products.first(),
            )
        } catch (e: Exception) {
            BaseResponse(e)
        }
    }


    /**
     * Supplied by the GlobalScopeRetrofit property delegate and used by svipCreateOrder.
     */
    internal val vipService: VipService by GlobalScopeRetrofit


    /**
     * Subscription purchase backed by a server order. It queries productId as subs on IO, picks
     * the offer whose basePlanId matches iapPlanId, fetches an order, and launches the flow with
     * the user id and order id attached. Unlike the public methods, it does not check readiness
     * first.
     */
    private suspend fun startSusPay(
        productId: String,
        iapPlanId: String,
        mActivity: Activity?,
        onResult: ((Boolean) -> Unit)?
    ) {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
        val productResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }
        val (
            billingResult,
            productDetailsList
        ) = productResult

        val productDetailsParamsList: List<ProductDetailsParams>
        val res: DataResponse<CreateOrderEntity>
        // This branch needs response code OK and a non-empty list. Otherwise a dialog is shown and
        // false is reported. That path requires mActivity to be a non-null FragmentActivity, or
        // the cast throws.
        if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList?.isNotEmpty() == true) {
            val productDetail = productDetailsList!!.first()
            // If no offer's basePlanId equals iapPlanId, or the matching token is empty, no offer
            // token is set. For example, iapPlanId "monthly" against base plans "weekly" and
            // "yearly" finds nothing, so the offer token is null.
            val offerToken = productDetail.subscriptionOfferDetails?.find {
                it.basePlanId == iapPlanId
            }?.offerToken
            val productDetails = ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
            if (!offerToken.isNullOrEmpty()) {
                productDetails.setOfferToken(offerToken)
            }
            productDetailsParamsList = listOf(productDetails.build())
            // fetchOrder is called on IO with this repository and productId. Its isSuccess decides
            // below whether the flow is launched.
            res = withContext(Dispatchers.IO) {
                fetchOrder(this@GooglePayRepository, productId)
            }
        } else {
            Dialogs.show(
                (mActivity as FragmentActivity).supportFragmentManager,
                mActivity.getString(R.string.a9u),
                mActivity.getString(R.string.a5x),
                false
            ) {}
            onResult?.invoke(false)
            return
        }
        if (res.isSuccess) {
            // A missing order or order id becomes an empty string, which is then sent as the
            // profile id.
            val orderId = res.data?.orderId ?: ""
            // The server order id is passed along with the purchase as the profile id
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedProfileId(orderId.ifEmpty { "" })
                .build()
            // onResult reports whether launchBillingFlow returned OK, not the final payment state.
            val payRes = billingClient.launchBillingFlow(mActivity, billingFlowParams)
            onResult?.invoke(payRes.responseCode == BillingResponseCode.OK)
        } else {
            onResult?.invoke(false)
        }
    }

    /** Purchases the server took, and those being reported with the callers waiting on each. */
    private val reported = HashSet<String>()
    /**
     * Maps each token to the callers waiting on its in-flight report. An entry exists only from
     * the first consumePurchase call for that token until its result arrives. Both this map and
     * reported are read and written only while holding the lock on this map.
     */
    private val reporting = HashMap<String, MutableList<((Boolean) -> Unit)?>>()

    /**
     * Reports a purchase to the server (pay/google/consume, then the store consume). A purchase is
     * reported once: every caller hears that one result, on the main thread.
     */
    fun consumePurchase(purchase: Purchase, onResult: ((Boolean) -> Unit)?) {
        val token = purchase.purchaseToken
        synchronized(reporting) {
            // A token the server already accepted answers true right away, with no server call.
            if (token in reported) return tell(listOf(onResult), true)
            // If a report for this token is already running, the caller is queued on it, so only
            // the first caller starts the work.
            reporting[token]?.let { it.add(onResult); return }
            reporting[token] = mutableListOf(onResult)
        }
        scope.launch {
            // The synchronized block evaluates to reporting.remove(token), so the waiting list is
            // taken exactly once. For example, with callers A and B waiting and a server failure,
            // the first false call removes [A, B] and tells both false. The second false call then
            // finds no entry and is skipped. Failed tokens are not added to reported, so a later
            // call tries again.
            consumeAsyncAndNotify({ ok ->
                synchronized(reporting) { if (ok) reported.add(token); reporting.remove(token) }?.let { tell(it, ok) }
            }, purchase)
        }
    }

    /**
     * Delivers on Dispatchers.Main in a new scope, in list order, and skips null callers.
     */
    private fun tell(callers: List<((Boolean) -> Unit)?>, ok: Boolean) {
        CoroutineScope(Dispatchers.Main).launch { callers.forEach { it?.invoke(ok) } }
    }

    /** A VIP plan purchase through the private startSusPay (vip/google/order, then the Play flow), run from the main thread. */
    fun startSusPayWithOrder(activity: Activity, productId: String, iapPlanId: String, onResult: ((Boolean) -> Unit)?) {
        // The new Main scope is not tied to the activity's lifecycle. The activity is handed to
        // the private startSusPay, which does no readiness check.
        CoroutineScope(Dispatchers.Main).launch { startSusPay(productId, iapPlanId, activity, onResult) }
    }

    /**
     * Asks vipService for an order for the given price and product ids.
     */
    private suspend fun svipCreateOrder(
        priceId: String,
        productId: String,
    ) = vipService.createOrder(priceId, productId)

    /**
     * Runs the same suspending query as queryProductDetailsResult, building the params here.
     */
    private suspend fun svipQueryProductDetails(
        params: QueryProductDetailsParams.Builder
    ) = billingClient.queryProductDetails(params.build())
}

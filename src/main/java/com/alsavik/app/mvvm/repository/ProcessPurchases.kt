/*
 * Starts a Google Play purchase for one in-app product. It first queries the product's details,
 * then asks the backend to create an order, then launches the billing flow tied to that order. The
 * public entry point runs this suspend pipeline in a new main-thread scope, so the error dialog,
 * the billing launch and onResult all run on the main thread, while the query and the order call
 * switch to IO. onResult receives false if any step fails. Otherwise it receives whether the
 * billing screen started, which is not the outcome of the purchase.
 */
package com.alsavik.app.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.alsavik.app.mvp.application.MyApplication
import dialog.MessageDialog as DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 处理指定 productId 的支付流程。
 * 步骤：
 *  1) 查询 inapp ProductDetails（IO 线程）
 *  2) 若无货或错误则提示，回调 false 并结束
 *  3) 创建订单，失败时回调 false 并结束
 *  4) 构造 BillingFlowParams 并通过 activity 启动对应支付界面
 *  5) 回调 true 表示支付已启动
 */
private suspend inline fun ProcessPurchases(
    productId: String,
    repository: GooglePayRepository,
    activity: Activity,
    noinline onResult: ((Boolean) -> Unit)?,
) {

    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
    )
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    val productDetailsResult = withContext(Dispatchers.IO) {
        repository.billingClient.queryProductDetails(queryProductDetailsParams)
    }
    val productDetailsMap = productDetailsResult.productDetailsList
    // A non-OK response code and an empty or null list both end the flow before any backend order
    // is requested.
    if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK
        || productDetailsMap.isNullOrEmpty()
    ) {
        // 查询失败，显示错误弹窗并结束流程
        DialogHelper.show(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a9u),
            activity.getString(R.string.a5x),
            false,
            callback = {}
        )
        onResult?.invoke(false)
        return
    }
    val productDetail = productDetailsMap.first()
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).build()
    )
    // The order is requested only after the product has been confirmed available, so a failed
    // product query never creates an order.
    val order = withContext(Dispatchers.IO) { repository.vipService.createOrder(productId) }

    if (!order.isSuccess) {
        onResult?.invoke(false)
        return
    }
    val orderId = order.data?.orderId ?: ""
    // The current user's id and the server order id are attached to the purchase as the account
    // and profile identifiers.
    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
        .setObfuscatedProfileId(orderId)
        .build()
    val result = repository.billingClient.launchBillingFlow(activity, billingFlowParams)
    onResult?.invoke(result.responseCode == BillingClient.BillingResponseCode.OK)

}

/** A VIP product purchase through [ProcessPurchases], run from the main thread (onResult there too). */
fun GooglePayRepository.processPurchasesWithOrder(activity: Activity, productId: String, onResult: ((Boolean) -> Unit)?) {
    // A fresh Main scope is built on every call, so concurrent calls run independently of each
    // other.
    CoroutineScope(Dispatchers.Main).launch { ProcessPurchases(productId, this@processPurchasesWithOrder, activity, onResult) }
}

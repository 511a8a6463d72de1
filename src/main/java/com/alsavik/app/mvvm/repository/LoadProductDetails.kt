/*
 * Queries Google Play for one in-app product's details, stores the first result's currency code in
 * shared preferences, and hands the whole result list to every registered product-details
 * listener. A failed or empty query notifies the same listeners with null instead, so listeners
 * read null as "no product data".
 */
package com.alsavik.app.mvvm.repository

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 预查询指定 productId 的商品详情，并保存币种信息。
 * 说明：
 * 1) 查询成功时保存第一条商品的币种，并通知监听者；
 * 2) 查询失败时通知监听者传递 null。
 */
private suspend inline fun GooglePayRepository.LoadProductDetails(productId: String) {
    // 构建要查询的 inapp 商品列表参数
    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
    )
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    // The billing query runs on the IO dispatcher, and the function resumes on the caller's
    // dispatcher before any listener is called.
    val productDetailsResult = withContext(Dispatchers.IO) {
        billingClient.queryProductDetails(queryProductDetailsParams)
    }
    val productDetailsMap = productDetailsResult.productDetailsList

    // 响应码优先判断
    if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
        productDetailsMap.isNullOrEmpty()
    ) {
        // 查询失败：通知监听者清空数据
        productDetailsListeners.forEach { it.onProductDetails(null) }
        return
    }
    // 保存第一条商品的币种信息，ProductDetails 本身通过回调提供
    val offer = productDetailsMap.first().oneTimePurchaseOfferDetails
    // A product without a one-time purchase offer gives a null code, which is passed to put
    // unchanged.
    val code = offer?.priceCurrencyCode
    SPUtils.getInstance().put("googleCurrencyCode", code)
    LogUtils.d(code)

    productDetailsListeners.forEach { it.onProductDetails(productDetailsMap) }

}

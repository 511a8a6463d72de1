/*
 * Starts a Google Play in-app purchase for one product. It looks up the product's details, asks
 * the server to create an order for the given price and product, then launches the billing flow
 * tagged with the current user's id and the order label. The caller learns the outcome only
 * through onResult. The billingClient and vipService it uses come from the GooglePayRepository
 * receiver.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dialog.MessageDialog as DialogUtils

internal suspend fun GooglePayRepository.svipProcessPurchases(
    productId: String, activity: Activity, onResult: ((success: Boolean) -> Unit)?, priceId: String,
) {
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        ).build()
    // The product lookup runs on the IO dispatcher, and only the first product returned is used.
    val productDetailsResult =
        withContext(Dispatchers.IO) { billingClient.queryProductDetails(queryProductDetailsParams) }
    val productDetailsList = productDetailsResult.productDetailsList
    val billingResult = productDetailsResult.billingResult
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isNullOrEmpty()) {
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .build()
            )
        // The order is created only after the product lookup succeeds, so a failed lookup never
        // creates a server order.
        val response = withContext(Dispatchers.IO) { vipService.createOrder(priceId, productId) }
        if (response.isSuccess) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                .setObfuscatedProfileId(response.data?.orderLabel?.takeIf { it.isNotEmpty() } ?: "")
                .build()
            val launchBillingResult = billingClient.launchBillingFlow(activity, billingFlowParams)

            // A true result means only that the purchase screen launched, not that payment
            // finished.
            onResult?.invoke(launchBillingResult.responseCode == BillingClient.BillingResponseCode.OK)
        } else {
            onResult?.invoke(false)
        }

    } else {
        // 处理错误
        DialogUtils.show(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a9u),
            activity.getString(R.string.a5x),
            false,
            { },
        )
        onResult?.invoke(false)
    }
}

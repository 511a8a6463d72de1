// Stand-in for Google Play Billing KTX (com.android.billingclient:billing-ktx): the suspend
// extensions and their result classes.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: MutableList<ProductDetails>?
)

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)

/**
 * Answers at once; the real extension awaits the async callback.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    queryProductDetailsNow(params)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    consumeNow(params)

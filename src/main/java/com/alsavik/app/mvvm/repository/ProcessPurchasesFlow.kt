/*
 * Starts a Google Play in-app purchase for one product, tied to an order created on the server.
 * The public extension launches a main-thread coroutine that runs the private flow in order: query
 * Play product details on IO, create the server order on IO, then launch the billing flow on the
 * main thread with the user id and order label attached. A failed lookup shows a dialog and
 * reports false, a failed order reports false without a dialog, and both stop early.
 */
package com.alsavik.app.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import dialog.MessageDialog as DialogHelper

private suspend inline fun processPurchasesFlow(
    repository: GooglePayRepository,
    productId: String,
    activity: Activity,
    noinline onResult: ((Boolean) -> Unit)?,
    priceId: Long,
    specialPriceId: Int
) {

    // Only one product is requested, and further down only the first returned details entry is
    // used.
    val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
    productList.add(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType("inapp")
            .build()
    )
    val params = QueryProductDetailsParams.newBuilder()
    params.setProductList(productList)
    // The query runs on IO while the calling coroutine is on Main; execution resumes on Main once
    // the result arrives.
    val productDetailsResult = withContext(Dispatchers.IO) {
        repository.billingClient.queryProductDetails(params.build())
    }

    // response code 0 means OK
    if (productDetailsResult.billingResult
            .responseCode != 0 ||
        productDetailsResult.productDetailsList == null ||
        productDetailsResult.productDetailsList!!
            .isEmpty()
    ) {
        // The cast requires activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        DialogHelper.show(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a9u),
            activity.getString(R.string.a5x),
            false
        ) {}
        onResult?.invoke(false)
        return
    }
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetailsResult.productDetailsList!!.first())
            .build()
    )

//付费  创建订单
    val orderData = withContext(Dispatchers.IO) {
        // The server order is created only after Play returns the product, so an unknown product
        // never produces an order.
        repository.vipService.createOrder(productId, priceId, specialPriceId)
    }
    if (!orderData.isSuccess) {
        onResult?.invoke(false)
        return
    }
    // A null or empty orderLabel is sent as an empty profile id.
    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        // uid
        .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
        // order label
        .setObfuscatedProfileId(if (orderData.data?.orderLabel.isNullOrEmpty()) "" else orderData.data?.orderLabel!!)
        .build()
    // Launch the billing flow
    val billingResult1 = repository.billingClient.launchBillingFlow(activity, billingFlowParams)
    // True means Play accepted the launch, not that payment finished; the purchase outcome comes
    // through the billing client's purchase-updates listener.
    val isResult = billingResult1.responseCode == 0
    onResult?.invoke(isResult)
}

/** A recharge purchase through [processPurchasesFlow], run from the main thread (onResult there too). */
fun GooglePayRepository.processPurchaseWithPrice(activity: Activity, productId: String, priceId: Long, specialPriceId: Int, rechargeTrace: String, onResult: ((Boolean) -> Unit)?) {
    CoroutineScope(Dispatchers.Main).launch { processPurchasesFlow(this@processPurchaseWithPrice, productId, activity, onResult, priceId, specialPriceId) }
}

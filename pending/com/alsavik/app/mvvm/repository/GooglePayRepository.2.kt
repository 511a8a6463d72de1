package com.alsavik.app.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import c5.VipService
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dialog.MessageDialog as Dialogs

class GooglePayRepository() {

    private val vipService: VipService by GlobalScopeRetrofit

    private val billingClient by lazy {
        Billing.getBillingClient()
    }

    /**
     * Queries one subscription product, creates a server order, then launches the billing flow.
     * onResult is called once on every path.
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
        // The product query runs on the IO dispatcher.
        val productResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }
        val (
            billingResult,
            productDetailsList
        ) = productResult

        val productDetailsParamsList: List<ProductDetailsParams>
        val res: DataResponse<CreateOrderEntity>
        // The flow continues only when the query succeeds and returns at least one product.
        // Otherwise the user sees a dialog and onResult receives false.
        if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList?.isNotEmpty() == true) {
            val productDetail = productDetailsList!!.first()
            val offerToken = productDetail.subscriptionOfferDetails?.find {
                it.basePlanId == iapPlanId
            }?.offerToken
            val productDetails = ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
            // An offer token is attached only when a base plan matches iapPlanId. If none matches,
            // the params are built without a token.
            if (!offerToken.isNullOrEmpty()) {
                productDetails.setOfferToken(offerToken)
            }
            productDetailsParamsList = listOf(productDetails.build())
            // The server order is requested only after product details are confirmed, so an
            // unavailable product never creates an order.
            res = withContext(Dispatchers.IO) {
                fetchOrder(productId)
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
            // A missing order id becomes an empty string and is still sent as the profile id.
            val orderId = res.data?.orderId ?: ""
            // The server order id is passed along with the purchase as the profile id
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedProfileId(orderId.ifEmpty { "" })
                .build()
            val payRes = billingClient.launchBillingFlow(mActivity, billingFlowParams)
            // True means only that the billing flow launched, not that the purchase completed.
            onResult?.invoke(payRes.responseCode == BillingResponseCode.OK)
        } else {
            // When the order request fails, the result is false and no dialog is shown.
            onResult?.invoke(false)
        }
    }

    private suspend fun svipCreateOrder(
        priceId: String,
        productId: String,
    ) = vipService.createOrder(priceId, productId)

    private suspend fun svipQueryProductDetails(
        params: QueryProductDetailsParams.Builder
    ) = billingClient.queryProductDetails(params.build())
}

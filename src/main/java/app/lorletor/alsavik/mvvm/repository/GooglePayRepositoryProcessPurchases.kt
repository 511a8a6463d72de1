/*
 * Starts a one-time ("inapp") purchase for a single product id. It queries the product's details
 * from the repository's billing client off the main thread, then launches the purchase flow on the
 * given activity with the current user's id and the recharge trace attached. The caller learns
 * through onResult whether the launch returned OK. A failed query or an empty result shows a
 * message dialog instead and reports false.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.alsavik.R
import com.android.billingclient.api.BillingClient
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.alsavik.app.mvvm.repository.GooglePayRepository

/**
 * onResult may be null, in which case the only visible outcome of a failure is the dialog.
 */
class GooglePayRepositoryProcessPurchases(
    private val productId: String,
    private val rechargeTrace: String,
    private val repository: GooglePayRepository,
    private val activity: Activity,
    private val onResult: ((Boolean) -> Unit)?
) {

    suspend fun process() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType("inapp")
            .build()
        val productList = listOf(product)

        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(productList)

        // Only the details query runs on the IO dispatcher. The code after it resumes in the
        // caller's coroutine context, which then launches the flow or shows the dialog.
        val result = withContext(Dispatchers.IO) {
            repository.billingClient.queryProductDetails(paramsBuilder.build())
        }
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetailsList = result.productDetailsList
            if (!productDetailsList.isNullOrEmpty()) {
                // Only the first returned details entry is used, since the query asked for exactly
                // one product id.
                val goodsDetails = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.first()).build()
                )
                // The recharge trace goes in the profile id field, cut to its first 64 characters
                // when longer. An 80-character trace is sent as characters 0–63, and a
                // 64-character one is sent unchanged.
                val pay = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(goodsDetails)
                    .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                    .setObfuscatedProfileId(
                        if (rechargeTrace.length > 64) rechargeTrace.substring(
                            0,
                            64
                        ) else rechargeTrace
                    )
                    .build()
                val responseCode = repository.billingClient
                    .launchBillingFlow(activity, pay)
                // Reports true only when launchBillingFlow answered OK. The return skips the
                // failure dialog below.
                onResult?.invoke(responseCode.responseCode == BillingClient.BillingResponseCode.OK)
                return
            }
        }
        // Reached when the query was not OK or returned no details. Here the activity must be a
        // FragmentActivity, or the cast throws.
        MessageDialog.show(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a90),
            activity.getString(R.string.a55),
            false,
            {}
        )
        onResult?.invoke(false)
    }
}

/*
 * Starts a subscription ("subs") purchase for one product id and base plan. It queries the
 * product's details off the main thread, picks the offer token of the offer whose base plan id
 * equals iapPlanId, and launches the billing flow on the activity with the user's id and the
 * recharge trace attached. onResult receives whether the launch returned OK. A failed query or an
 * empty result shows a message dialog instead and reports false.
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

class GooglePayRepositoryStartSusPay(
    private val productId: String,
    private val iapPlanId: String,
    private val rechargeTrace: String,
    private val repository: GooglePayRepository,
    private val activity: Activity,
    private val onResult: ((Boolean) -> Unit)?
) {

    suspend fun process() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType("subs")
            .build()
        val productList = listOf(product)

        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(productList)

        val result = withContext(Dispatchers.IO) {
            repository.billingClient.queryProductDetails(paramsBuilder.build())
        }
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetailsList = result.productDetailsList
            if (!productDetailsList.isNullOrEmpty()) {
                //查找与 iapPlanId 对应的订阅方案的 offerToken
                var offerToken: String? = null
                val product = productDetailsList.first()
                // When subscriptionOfferDetails is null, the range is 0 until 1, so one pass runs.
                // The safe calls then yield null, which never equals the non-null iapPlanId, so
                // offerToken stays null. An empty offer list runs no passes at all.
                for (index in 0 until (product.subscriptionOfferDetails?.size ?: 1)) {
                    if (product.subscriptionOfferDetails?.get(index)?.basePlanId
                            .equals(iapPlanId)
                    ) {
                        offerToken = product.subscriptionOfferDetails?.get(index)?.offerToken
                        // Stops at the first offer with a matching base plan. For example, offers
                        // [monthly, yearly] with iapPlanId "yearly" take the token at index 1.
                        break
                    }
                }

                val productDetails = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                // With no match, or an empty token, no offer token is set and the params are built
                // without one.
                if (!offerToken.isNullOrEmpty()) {
                    productDetails.setOfferToken(offerToken)
                }
                val goodsDetails = listOf(productDetails.build())
                // The trace is cut to 64 characters the same way as in the one-time purchase path,
                // so longer traces keep only their first 64 characters.
                val pay = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                    .setProductDetailsParamsList(goodsDetails)
                    .setObfuscatedProfileId(
                        if (rechargeTrace.length > 64) rechargeTrace.substring(
                            0,
                            64
                        ) else rechargeTrace
                    )
                    .build()
                val responseCode = repository.billingClient
                    .launchBillingFlow(activity, pay)
                // Reports true only for an OK launch response. The return skips the failure
                // dialog.
                onResult?.invoke(responseCode.responseCode == BillingClient.BillingResponseCode.OK)
                return
            }
        }
        // Shown when the query was not OK or found no details. The activity must be a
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

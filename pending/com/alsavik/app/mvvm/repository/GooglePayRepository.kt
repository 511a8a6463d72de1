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

class GooglePayRepository {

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
            // The delegate is told first, so it sees the setup result before any purchase is
            // consumed.
            delegate?.onBillingSetupFinished(result)
            // 0 = OK
            if (result.responseCode == 0) {
                queryPurchasesAndConsume(repository)
            }
        }

        // Service disconnected
        override fun onBillingServiceDisconnected() {
            delegate?.onBillingServiceDisconnected()
        }

        private fun queryPurchasesAndConsume(repository: GooglePayRepository) {
            repository.queryInAppPurchases { _, purchases ->
                for (purchase in purchases) {
                    // Pending purchases are skipped; only purchases already in the PURCHASED state
                    // are consumed.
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
        override fun onBillingSetupFinished(result: BillingResult) {
            onResult(result.responseCode == 0)
        }

        override fun onBillingServiceDisconnected() {
            // A lost connection counts as failure, so a caller may receive false after an earlier
            // true.
            onResult(false)
        }
    }

    private suspend fun createOrderResult(
        productId: String,
        priceId: Long,
        specialPriceId: Int,
    ): DataResponse<CreateOrderEntity> {
        return walletService.createOrder(productId, priceId, specialPriceId)
    }

    private suspend fun queryProductDetailsResult(params: QueryProductDetailsParams.Builder): ProductDetailsResult {
        return billingClient.queryProductDetails(params.build())
    }

    private suspend fun consumeAsyncAndNotify(onResult: ((Boolean) -> Unit)? = null, purchase: Purchase) {
        // The server call runs on the IO dispatcher so callers can start this from the main
        // thread.
        val response = withContext(Dispatchers.IO) {
            consumePurchaseResult(purchase)
        }
        onResult?.invoke(response.isSuccess)
        // The billing-side consume runs only after the server accepted the purchase; otherwise the
        // purchase stays unconsumed and can be picked up again on a later setup.
        if (!response.isSuccess) {
            onResult?.invoke(false)
        } else {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            withContext(Dispatchers.IO) {
                consumeResult(consumeParams)
            }
        }
    }

    private suspend fun consumePurchaseResult(purchase: Purchase): BaseResponse {
        // Any failure, including first() throwing on an empty products list, becomes a
        // BaseResponse, so the caller only checks isSuccess and never sees an exception.
        return try {
            walletService.consumePurchase(
                purchase.purchaseToken,
                purchase.products.first(),
            )
        } catch (e: Exception) {
            BaseResponse(e)
        }
    }
}

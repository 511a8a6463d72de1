/*
 * Three independent requests for the end of a simulated call, each reported to FakeVideoEndView
 * with a success flag. Payment and purchase failures are wrapped by errorBody into a code/msg JSON
 * string, so the screen reads success and failure replies in one shape.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.android.billingclient.api.Purchase
import com.base.common.mvp.BasePresenter
import contract.FakeVideoEndView
import network.ApiClient

/** After a simulated call: the gold packs on offer, and settling a payment or a Play purchase. */
class FakeVideoEndPresenter(view: FakeVideoEndView) : BasePresenter<FakeVideoEndView>(view) {

    fun requestPayList() {
        ApiClient.getInstance().request(ApiPaths.goldPriceListUrl)
            .success { response -> view?.onPayListLoaded(true, response) }
            .error { _, msg -> view?.onPayListLoaded(false, msg) }
            .build().enqueue()
    }

    fun checkPayment(paymentId: Long) {
        // paymentStatusUrl is a format pattern filled with paymentId.
        ApiClient.getInstance().request(ApiPaths.paymentStatusUrl.format(paymentId))
            .success { response -> view?.onPayResult(true, response) }
            .error { code, msg -> view?.onPayResult(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    /** Hands a Play purchase to the server, which credits it. */
    fun consumePurchase(purchase: Purchase) {
        // Only the first product of the purchase is sent, and firstOrNull gives null when there is
        // none; the purchase object comes back in both callbacks so the screen can tell which
        // purchase the reply belongs to.
        ApiClient.getInstance().request(ApiPaths.googleBuyUrl)
            .param("purchaseToken", purchase.purchaseToken)
            .param("productId", purchase.products.firstOrNull())
            .success { response -> view?.onPurchaseResult(purchase, true, response) }
            .error { code, msg -> view?.onPurchaseResult(purchase, false, errorBody(code, msg)) }
            .build().enqueue()
    }
}

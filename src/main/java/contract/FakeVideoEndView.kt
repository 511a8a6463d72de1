/*
 * Results for the pay list and a payment. A Play Billing Purchase arrives with its success flag
 * and response text.
 */
package contract

import com.android.billingclient.api.Purchase

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (FakeVideoEndView). */
interface FakeVideoEndView : BaseView {
    fun onPayListLoaded(isSuceess: Boolean, msg: String?)
    fun onPayResult(isSuceess: Boolean, response: String)
    fun onPurchaseResult(purchase: Purchase, isSuceess: Boolean, response: String)
}

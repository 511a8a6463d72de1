/*
 * The two result callbacks pass a success flag and the raw text; onExtraClick may pass null.
 */
package l4

import android.view.View

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (FateView). */
interface FateView : BaseView {
    fun onFateEmpty()
    fun onMatchWaitResult(isSuccess: Boolean, result: String)
    fun onCouponFreeResult(isSuccess: Boolean, result: String)
    fun onExtraClick(view: View?)
}

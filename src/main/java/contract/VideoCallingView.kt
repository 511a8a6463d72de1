/*
 * Callbacks during a call: gift data as a string map, the wallet response and the sent-gift
 * response.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (VideoCallingView). */
interface VideoCallingView : BaseView {
    fun showGiftDialog(isSuccess: Boolean, map: MutableMap<String, String>)
    fun onWalletLoaded(response: String)
    fun onGiftSent(response: String)
}

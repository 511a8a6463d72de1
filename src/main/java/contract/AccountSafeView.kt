/*
 * Each callback pairs a success flag with a response string.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (AccountSafeView). */
interface AccountSafeView : BaseView {
    fun showAccountSafeInfo(success: Boolean, response: String)
    fun onDeleteAccountResult(success: Boolean, response: String)
}

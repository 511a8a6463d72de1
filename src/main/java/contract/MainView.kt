/*
 * Callbacks for a sign-in prompt and for loaded user configuration. Call details come with a
 * CallDialBean that may be null.
 */
package contract

import com.alsavik.app.mvp.bean.CallDialBean

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (MainView). */
interface MainView : BaseView {
    fun onShowSignInRequested()
    fun onCallDetailsLoaded(success: Boolean, response: String?, callData: CallDialBean?)
    fun onUserConfigLoaded(success: Boolean, response: String)
}

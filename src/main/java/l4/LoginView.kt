/*
 * One callback with the outcome, response text and optional avatar and nickname.
 */
package l4

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (LoginView). */
interface LoginView : BaseView {
    fun onLoginResult(success: Boolean, response: String, avatarPath: String?, nickName: String?)
}

/*
 * Whether the sign-up submit succeeded, with an optional message.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (SignUpView). */
interface SignUpView : BaseView {
    fun onSubmitResult(isSucc: Boolean, msg: String?)
}

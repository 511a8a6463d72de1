/*
 * One callback passing a success flag and the raw response text.
 */
package l4

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (ImDetailsView). */
interface ImDetailsView : BaseView {
    fun onRequestResult(isSuccess: Boolean, response: String)
}

/*
 * Four presenter results. Translate, like and unlike carry the list position of the item
 * concerned.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (DynamicView). */
interface DynamicView : BaseView {
    fun onTranslateResult(isSuccess: Boolean, result: String?, position: Int)
    fun onLikeResult(isSuccess: Boolean, position: Int, result: String?)
    fun onDynamicListResult(isSuccess: Boolean?, result: String?)
    fun onUnlikeResult(isSuccess: Boolean, position: Int, result: String?)
}

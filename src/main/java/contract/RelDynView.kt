/*
 * Callbacks for an upload token, the upload's response, and a post's success.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (RelDynView). */
interface RelDynView : BaseView {
    fun onTokenReceived(imagePath: String)
    fun onUploadResponse(response: String)
    fun onPostResult(isOk: Boolean)
}

/*
 * Results for status, an upload with its image path, a video id and a submission, each with a
 * success flag.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (VideoView). */
interface VideoView : BaseView {
    fun onStatusResult(isSuccess: Boolean, response: String)
    fun onUploadResult(isSuccess: Boolean, response: String, imagePath: String)
    fun onVideoIdResult(isSuccess: Boolean, response: String, id: Int)
    fun onSubmitResult(isSuccess: Boolean, response: String)
}

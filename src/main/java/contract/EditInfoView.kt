/*
 * Twelve callbacks for the profile editor's loads, saves and uploads. Most hand over response text
 * to parse. The token and upload callbacks also return fileId, type, avatarPath or bean alongside
 * the reply.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (EditInfoView). */
interface EditInfoView : BaseView {
    fun onUserInfoSaved(bool: Boolean, result: String)
    fun onImageUploaded(fileName: String, fileId: Int)
    fun onUserInfoLoaded(response: String)
    fun onJobsLoaded(response: String)
    fun onAlbumUpdated(response: String)
    fun onAlbumLoaded(bool: Boolean, response: String)
    fun onImageSaved(response: String?)
    fun onUploadResult(data: Boolean?, needFigureId: Boolean)
    fun onReviewStatusLoaded(bool: Boolean, response: String?)
    fun onQiNiuTokenLoaded(bool: Boolean, fileId: Int, type: Int, bean: String)
    fun onUploadImageResult(bool: Boolean, response: String, avatarPath: String, type: Int, bean: String)
    fun onAlbumTokensLoaded(response: String)
}

/*
 * Turns each profile-editing action into one asynchronous request and reports the reply to the
 * bound EditInfoView through its own callback. Every callback goes through view?, so nothing
 * happens once the view is gone. The album and avatar flows span several calls that the screen
 * runs in order. First it asks for a slot (uploadAlbumFiles or submitAvatarFiles, both through
 * UserRepository2.uploadFile). Then it uploads the picture with that slot's key and token, and
 * finally it records the file id (submitFileId for the album, submitRequest for the profile
 * fields). The presenter keeps no state, so anything the next step needs (file id, avatar path,
 * type, pending fields) is passed in and handed back unchanged in the callback.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import contract.EditInfoView
import network.ApiClient
import network.ApiPostRequest

/**
 * Profile editing: the user and the fields under review, the album (slots, uploads, saving and
 * deleting pictures), the avatar (slot, upload, then the profile fields), and the job list.
 */
class EditInfoPresenter(view: EditInfoView) : BasePresenter<EditInfoView>(view) {

    fun loadUserInfo() {
        // Failures are dropped, so the screen hears onUserInfoLoaded only when the request
        // succeeds.
        ApiClient.getInstance().request(ApiPaths.userUrl)
            .success { response -> view?.onUserInfoLoaded(response) }
            .error { _, _ -> }
            .build().enqueue()
    }

    /** The call price a female user sets; the screen is told through onUserInfoSaved. */
    fun loadFemaleFields() {
        // Both outcomes go to onUserInfoSaved, and a failure without a message arrives as an empty
        // string, so only the flag tells success from failure.
        ApiClient.getInstance().request(ApiPaths.priceUrl)
            .success { response -> view?.onUserInfoSaved(true, response) }
            .error { _, msg -> view?.onUserInfoSaved(false, msg ?: "") }
            .build().enqueue()
    }

    /** Nickname, avatar and intro waiting for review. */
    fun loadReviewStatus() {
        // Unlike the other loads here, the error message is passed on as it is, so it may be null.
        ApiClient.getInstance().request(ApiPaths.userStatusUrl)
            .success { response -> view?.onReviewStatusLoaded(true, response) }
            .error { _, msg -> view?.onReviewStatusLoaded(false, msg) }
            .build().enqueue()
    }

    fun loadJobList() {
        ApiClient.getInstance().request(ApiPaths.jobListUrl)
            .success { response -> view?.onJobsLoaded(response) }
            .error { _, _ -> view?.onJobsLoaded("") }
            .build().enqueue()
    }

    fun loadAlbum() {
        ApiClient.getInstance().request(ApiPaths.userAlbumUrl)
            .success { response -> view?.onAlbumLoaded(true, response) }
            .error { _, msg -> view?.onAlbumLoaded(false, msg ?: "") }
            .build().enqueue()
    }

    /** [content] is "scene=album&files=<encoded json>"; the reply lists one slot per picture. */
    fun uploadAlbumFiles(content: String) {
        // The slot reply goes on as raw text; a failure here produces no callback, so the screen
        // hears nothing of it.
        UserRepository2.uploadFile(content, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onAlbumTokensLoaded(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    /** Uploads one album picture to its slot; the screen hears the file id, or -1 when it failed. */
    fun uploadAlbumImage(path: String?, fileId: Int, key: String?, token: String?) {
        UserRepository2.uploadMedia(path ?: "", key, token, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onImageUploaded(data ?: "", fileId)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                // On failure the local path takes the place of the reply, so the screen still
                // knows which picture it was.
                view?.onImageUploaded(path ?: "", -1)
            }
        })
    }

    /** Adds an uploaded file to the album; [content] is "fileId=...". */
    fun submitFileId(content: String) {
        // The same album path as loadAlbum, but with a body set, so the screen gets the saved
        // result through onImageSaved and failures give no callback.
        ApiClient.getInstance().request(ApiPaths.userAlbumUrl)
            .setContent(content)
            .success { response -> view?.onImageSaved(response) }
            .error { _, _ -> }
            .build().enqueue()
    }

    fun deleteAlbumImage(imageId: Int) {
        // userAlbumImageUrl is a format pattern filled with imageId, e.g. 42 gives the path for
        // picture 42.
        ApiClient.getInstance().request(ApiPaths.userAlbumImageUrl.format(imageId))
            .success { response -> view?.onAlbumUpdated(response) }
            .error { _, _ -> }
            .build().enqueue()
    }

    /**
     * Asks a slot for the avatar; [content] is "scene=avatar&files=<encoded json>". [avatarPath],
     * [type] and the pending profile fields [fields] are handed back with the reply.
     */
    fun submitAvatarFiles(content: String, avatarPath: String?, type: Int, fields: String) {
        // Both outcomes carry avatarPath, type and fields back, so the screen can either go on to
        // uploadAvatarToQiNiu with the slot in data or show the error text.
        UserRepository2.uploadFile(content, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onUploadImageResult(true, data ?: "", avatarPath ?: "", type, fields)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onUploadImageResult(false, errMsg ?: "", avatarPath ?: "", type, fields)
            }
        })
    }

    /** Uploads the avatar to its slot, then the screen submits [fields] with the file id. */
    fun uploadAvatarToQiNiu(avatarPath: String, fileId: Int, type: Int, key: String?, token: String?, fields: String) {
        // The upload's own reply is not passed on; the screen gets only the flag with fileId, type
        // and fields, which it needs to build the profile request.
        UserRepository2.uploadMedia(avatarPath, key, token, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onQiNiuTokenLoaded(true, fileId, type, fields)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onQiNiuTokenLoaded(false, fileId, type, fields)
            }
        })
    }

    /** Sends the profile fields the screen put in [request]. */
    fun submitRequest(request: ApiPostRequest, needFigureId: Boolean) {
        // The screen has already filled the request object; this only points it at the user path
        // and wires the callbacks, which report the flag and needFigureId but not the reply body.
        request.request(ApiPaths.userUrl)
            .success { _ -> view?.onUploadResult(true, needFigureId) }
            .error { _, _ -> view?.onUploadResult(false, needFigureId) }
            .build().enqueue()
    }
}

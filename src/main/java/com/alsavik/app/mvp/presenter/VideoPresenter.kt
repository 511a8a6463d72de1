/*
 * Manages the video introduction in four steps that the screen runs in order. loadStatus shows the
 * review state, and requestIntro asks the upload path for a slot and hands the path back.
 * uploadVideo sends the file with the slot's key and token and hands the id back. saveVideoId then
 * records that id as the new introduction. Each step reports to VideoView with a flag.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import contract.VideoView
import network.ApiClient

/** Video introduction: its review state, and submitting a new one (slot, upload, save the file id). */
class VideoPresenter(view: VideoView) : BasePresenter<VideoView>(view) {

    fun loadStatus() {
        ApiClient.getInstance().request(ApiPaths.latestVideoIntroUrl)
            .success { response -> view?.onStatusResult(true, response) }
            .error { _, msg -> view?.onStatusResult(false, msg ?: "") }
            .build().enqueue()
    }

    /** [params] is "scene=introVideo&files=<encoded json>"; [path] is handed back for the upload. */
    fun requestIntro(params: String, path: String?) {
        // The slot is requested straight through ApiClient with the given body, and both outcomes
        // hand the local path back for the upload.
        ApiClient.getInstance().request(ApiPaths.fileUploadUrl)
            .setContent(params)
            .success { response -> view?.onUploadResult(true, response, path ?: "") }
            .error { _, msg -> view?.onUploadResult(false, msg ?: "", path ?: "") }
            .build().enqueue()
    }

    fun uploadVideo(path: String, key: String?, token: String?, id: Int) {
        UserRepository2.uploadMedia(path, key, token, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onVideoIdResult(true, data ?: "", id)
            }

            override fun onError(errCode: Int, errMsg: String?) {
                // On failure the error text takes the place of the reply, and id is still handed
                // back.
                view?.onVideoIdResult(false, errMsg ?: "", id)
            }
        })
    }

    fun saveVideoId(id: Int) {
        // The id goes as the fileId parameter; a failure without a message arrives as an empty
        // string.
        ApiClient.getInstance().request(ApiPaths.updateVideoIntroUrl)
            .param("fileId", id)
            .success { response -> view?.onSubmitResult(true, response) }
            .error { _, msg -> view?.onSubmitResult(false, msg ?: "") }
            .build().enqueue()
    }
}

/*
 * Drives a post with attachments in three steps that the screen orders. requestUploadTokens gets
 * one slot per file, uploadFile sends each file with its slot's key and token, and publish sends
 * the text with the file ids. The first two steps report failure as an empty string rather than
 * with a flag.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import contract.RelDynView
import network.ApiClient

/**
 * Posting with files (a new post, feedback): upload slots for the files, the uploads, then the post.
 * The feedback screen's view (FeedbackView) is a RelDynView under its own reply names.
 */
class RelDynPresenter(view: RelDynView) : BasePresenter<RelDynView>(view) {

    /** [content] is "scene=...&files=<encoded json>"; the reply lists one slot per file. */
    fun requestUploadTokens(content: String) {
        UserRepository2.uploadFile(content, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onUploadResponse(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onUploadResponse("")
            }
        })
    }

    /** Uploads one file to its slot; the screen hears the path, or "" when the upload failed. */
    fun uploadFile(path: String, key: String?, token: String?) {
        UserRepository2.uploadMedia(path, key, token, object : ResultCallback {
            override fun onSuccess(data: String?) {
                // The upload reply goes on as text; on failure the screen gets "" in its place.
                view?.onTokenReceived(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onTokenReceived("")
            }
        })
    }

    /** [content] is "content=...[&uploadFileIds=...]". */
    fun publish(content: String) {
        // Only the flag is reported; the reply body is dropped.
        ApiClient.getInstance().request(ApiPaths.postUrl)
            .setContent(content)
            .success { _ -> view?.onPostResult(true) }
            .error { _, _ -> view?.onPostResult(false) }
            .build().enqueue()
    }
}
